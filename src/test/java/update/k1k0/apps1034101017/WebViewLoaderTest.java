/*
 * Robolectric tests of WebViewLoader, opened with an ACTION_VIEW intent whose url extra varies
 * while the three ad id extras stay fixed. They check which URLs reach the WebView, how its client
 * treats later taps, and where downloads and the back key go. Ad views become visible only after
 * the main looper is idled, because their loads answer from a posted callback.
 */
package update.k1k0.apps1034101017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WebViewLoader launched with the extras that MainActivity puts. */
@RunWith(RobolectricTestRunner.class)
public class WebViewLoaderTest {

    private static WebViewLoader open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .putExtra("url", url)
                .putExtra("InterstitialId", "interstitial-id")
                .putExtra("BannerId", "banner-id")
                .putExtra("NativeId", "native-id");
        // setup() runs onCreate through onResume, so the first load and the ad setup have already
        // happened when this returns.
        return Robolectric.buildActivity(WebViewLoader.class, intent).setup().get();
    }

    private static WebView webView(WebViewLoader activity) {
        return activity.findViewById(R.id.webview1);
    }

    @Test
    public void loadsTheUrlExtra() {
        assertEquals("https://example.com/page", shadowOf(webView(open("https://example.com/page"))).getLastLoadedUrl());
        assertEquals("file:///android_asset/page.html",
                shadowOf(webView(open("https://android_asset/page.html"))).getLastLoadedUrl());
        // A file URL outside android_asset loads nothing, so getLastLoadedUrl stays null.
        assertNull(shadowOf(webView(open("file:///data/data/secret.html"))).getLastLoadedUrl());
        // A ".." segment that climbs out of android_asset is refused as well, even though the
        // string starts with the asset prefix.
        assertNull(shadowOf(webView(open("file:///android_asset/../secret.html"))).getLastLoadedUrl());
    }

    @Test
    public void tapsInsideThePage() {
        WebView webView = webView(open("https://example.com/page"));
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // True means the client swallowed the tap: a file URL outside the assets is blocked, and
        // the page stays on its first URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///sdcard/secret.html"));
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
        // The client returns false, yet the last loaded URL moves on, so for this https link the
        // client calls loadUrl itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(webView).getLastLoadedUrl());
        // mailto also gives false but loads nothing, so the page URL is unchanged.
        assertFalse(client.shouldOverrideUrlLoading(webView, "mailto:help@example.com"));
        assertEquals("https://example.com/next", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadIsHandedToActionView() {
        WebViewLoader activity = open("https://example.com/page");
        // The listener gets the URL, user agent, content disposition, MIME type and a length of
        // 10.
        shadowOf(webView(activity)).getDownloadListener()
                .onDownloadStart("https://example.com/file.pdf", "agent", "attachment", "application/pdf", 10);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/file.pdf"), started.getData());
    }

    @Test
    public void adsWithTheIdsFromTheExtras() {
        WebViewLoader activity = open("https://example.com/page");
        // Runs the posted load answers so the ad views can turn VISIBLE.
        shadowOf(Looper.getMainLooper()).idle();

        View banner = ((ViewGroup) activity.findViewById(R.id.containerad)).getChildAt(0);
        View nativeAd = ((ViewGroup) activity.findViewById(R.id.ikinative)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(nativeAd instanceof NativeExpressAdView);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertTrue(StandInLogs.adLogged("InterstitialAd show interstitial-id"));
        // These log lines also pin the sizes: 320x50 for the banner and 320x300 for the native ad.
        assertTrue(StandInLogs.adLogged("AdView 320x50 loadAd banner-id"));
        assertTrue(StandInLogs.adLogged("NativeExpressAdView 320x300 loadAd native-id"));
    }

    @Test
    public void backIsHandedToStartAppThenTheScreenCloses() {
        WebViewLoader activity = open("https://example.com/page");
        activity.onBackPressed();

        // The instance form of StartAppAd.onBackPressed is expected; the static form logs
        // "onBackPressed(Context)" instead.
        assertTrue(StandInLogs.startAppLogged("onBackPressed WebViewLoader"));
        assertTrue(activity.isFinishing());
    }
}
