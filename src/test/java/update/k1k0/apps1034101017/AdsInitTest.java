/*
 * Robolectric tests that call AdsInit's interstitial, banner and native helpers directly and check
 * the views they add to the layout's two containers. Ad loads answer only when the main looper is
 * idled, so the tests check the views before and after that idle. The ad SDK calls themselves are
 * checked through the log lines that StandInLogs reads.
 */
package update.k1k0.apps1034101017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AdsInit's helpers, called on an AdsInit whose content view holds activity_main's containers. */
@RunWith(RobolectricTestRunner.class)
public class AdsInitTest {

    private static AdsInit open() {
        // A fresh activity for each test; setContentView after setup puts the containerad and
        // ikinative containers in place, and their ids are then passed to the helpers.
        AdsInit activity = Robolectric.buildActivity(AdsInit.class).setup().get();
        activity.setContentView(R.layout.activity_main);
        return activity;
    }

    @Test
    public void helpersPlaceTheirAdsAndShowThemOnceLoaded() {
        AdsInit activity = open();
        activity.initInterstitial("interstitial-id");
        activity.initBanner("banner-id", R.id.containerad);
        activity.initNative("native-id", R.id.ikinative);
        View banner = ((ViewGroup) activity.findViewById(R.id.containerad)).getChildAt(0);
        View nativeAd = ((ViewGroup) activity.findViewById(R.id.ikinative)).getChildAt(0);
        // Before the looper runs, the banner is already placed but still GONE, because the load
        // answers only from a posted callback.
        assertEquals(View.GONE, banner.getVisibility());

        // Runs the posted load answers; a non-empty id reaches onAdLoaded, and the views are
        // expected to be VISIBLE afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(nativeAd instanceof NativeExpressAdView);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertTrue(StandInLogs.adLogged("InterstitialAd show interstitial-id"));
    }

    @Test
    public void nativeAdWithAnEmptyIdStaysHidden() {
        AdsInit activity = open();
        // An empty id makes the load end in onAdFailedToLoad, so the native view must still be
        // GONE after idling.
        activity.initNative("", R.id.ikinative);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((ViewGroup) activity.findViewById(R.id.ikinative)).getChildAt(0).getVisibility());
    }
}
