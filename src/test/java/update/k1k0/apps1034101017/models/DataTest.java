/*
 * Checks that Gson fills Data's banner, native and interstitial ids from the JSON keys of the same
 * names, and that a key missing from the JSON leaves its getter returning null rather than
 * failing.
 */
package update.k1k0.apps1034101017.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class DataTest {

    @Test
    public void gsonFillsTheAdIdsAndLeavesAMissingKeyNull() {
        Data data = new Gson().fromJson("{\"banner\":\"b\",\"native\":\"n\",\"interstitial\":\"i\"}", Data.class);
        assertEquals("b", data.getBanner());
        assertEquals("n", data.getNative());
        assertEquals("i", data.getInterstitial());

        Data partial = new Gson().fromJson("{\"banner\":\"b\"}", Data.class);
        assertEquals("b", partial.getBanner());
        assertNull(partial.getNative());
        assertNull(partial.getInterstitial());
    }
}
