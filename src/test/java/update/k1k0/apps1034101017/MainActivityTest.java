/*
 * Robolectric tests of MainActivity, both offline and online. Offline tests clear the shadow
 * ConnectivityManager's active network before setup. Online tests write a variant of the sample
 * JSON to target/dashboard.json, which the local DashboardServer rereads on every request. They
 * then poll the main looper until the page or the ads have arrived. All tests share one server
 * URL, so they differ only in the data file's content, and ad SDK calls are checked through
 * StandInLogs.
 */
package update.k1k0.apps1034101017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static update.k1k0.apps1034101017.StandInLogs.adLogged;
import static update.k1k0.apps1034101017.StandInLogs.startAppLogged;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import dashboard.DashboardServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * What MainActivity does. Online, it is fed by the dashboard stand-in, which serves a copy of the
 * sample data file stubs/dashboard.json on loopback; Const reads BASE_API_URL once per run, so one
 * server serves the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The server rereads this file on every request, and serveSample overwrites it before each
     * online test, so online tests rely on running one at a time.
     */
    private static final Path DATA = Paths.get("target", "dashboard.json").toAbsolutePath();

    static {
        // A server is started only when no URL is set yet, so a BASE_API_URL given from outside
        // wins and a second class load starts no second server.
        if (System.getProperty("BASE_API_URL") == null) {
            try {
                System.setProperty("BASE_API_URL", new DashboardServer(DATA).url());
            } catch (IOException e) {
                // Static initialisers can't throw checked exceptions, so the IOException is
                // wrapped.
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Serves the sample data with each (from, to) pair of strings replaced. */
    private static void serveSample(String... replacements) throws IOException {
        // The unchanged sample is read each time, so replacements never pile up from one test to
        // the next.
        String data = new String(Files.readAllBytes(Paths.get("stubs", "dashboard.json")), StandardCharsets.UTF_8);
        // Arguments are taken two at a time: serveSample("a", "b", "c", "d") replaces a with b,
        // then c with d; an odd count throws ArrayIndexOutOfBoundsException on the last one.
        for (int i = 0; i < replacements.length; i += 2) {
            // Every occurrence is replaced, not only the first.
            data = data.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(DATA, data.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens MainActivity online and idles its main looper until the dashboard's answers are in. */
    private static MainActivity openOnline(Predicate<MainActivity> answered) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The HTTP answers get up to 10 s. Each round sleeps 20 ms to let the background request
        // progress, then idles the looper so its posted callbacks run.
        long end = System.currentTimeMillis() + 10000;
        while (!answered.test(activity)) {
            // Fails the test rather than looping forever when the answer never comes.
            assertTrue("no answer from the dashboard stand-in", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String page(MainActivity activity) {
        WebView webView = activity.findViewById(R.id.webview1);
        // Gives null while the WebView has had no loadData call, which the online predicates use
        // to tell that the links answer has not been rendered yet.
        return shadowOf(webView).getLastLoadData() == null ? null : shadowOf(webView).getLastLoadData().data;
    }

    private static boolean adsAnswered(MainActivity activity) {
        // The ads answer counts as in once the banner container has any child.
        return ((ViewGroup) activity.findViewById(R.id.containerad)).getChildCount() > 0;
    }

    private static ActivityController<MainActivity> openOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what Connectivity.isNetworkAvailable reads as offline; it is
        // set before setup(), which runs onCreate and onResume.
        shadowOf(manager).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void opensOfflineWithTheNotConnectedPage() {
        MainActivity activity = openOffline().get();

        WebView webView = activity.findViewById(R.id.webview1);
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("You Are Not Connected to Internet!"));
        // The splash config appears in the log as SplashConfig.toString writes it: theme, the logo
        // resource id, then the quoted app name.
        assertTrue(startAppLogged("showSplash MainActivity GLOOMY logo " + R.mipmap.ic_launcher + " \"Just a sec...\""));
    }

    @Test
    public void backPressAsksBeforeClosing() {
        MainActivity activity = openOffline().get();

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The support AlertDialog keeps its title in appcompat's alertTitle view.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Closing Application", title.getText().toString());
        // Negative answer: idling lets the dismiss run, and the activity must stay open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back press opens a new dialog, so the latest one is fetched again.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeAndPauseAreHandedToStartApp() {
        ActivityController<MainActivity> controller = openOffline();
        // setup() has already run onResume, so no explicit resume call is needed here.
        assertTrue(startAppLogged("onResume MainActivity"));

        controller.pause();
        assertTrue(startAppLogged("onPause MainActivity"));
    }

    @Test
    public void linksPageHasAButtonALink() throws Exception {
        // No replacements, so the server answers from the unchanged sample.
        serveSample();
        String page = page(openOnline(activity -> page(activity) != null));

        // The expected markup has & written as &amp; in both the href and the label.
        assertTrue(page.contains("<a href='https://example.com/tips?page=1&amp;lang=en'>"
                + "<button class='btn green'>Tips &amp; Tricks</button></a><br>"));
        assertTrue(page.contains("<a href='file:///android_asset/guide.html'>"
                + "<button class='btn purple'>Local guide</button></a><br>"));
        // The third link lacks its button_color and still gives a button.
        assertTrue(page.contains("<a href='mailto:help@example.com'><button class='btn "));
        // The class after "btn " is left open because this test does not pin the colour used when
        // button_color is missing.
        assertTrue(page.contains("'>Contact</button></a><br>"));
        // Splitting on "<button " gives one more piece than there are matches, so 3 here means
        // exactly three buttons and no extra links.
        assertEquals(3, page.split("<button ").length - 1);
    }

    @Test
    public void maintenancePageWhenTheAppIsSwitchedOff() throws Exception {
        // The replacement matches only the sample's exact spacing of "active": true; the server
        // then answers "App Deactived!" with success 0.
        serveSample("\"active\": true", "\"active\": false");
        String page = page(openOnline(activity -> page(activity) != null));

        assertTrue(page.contains("We are still in maintenance, Wait For Us!"));
        assertFalse(page.contains("<button"));
    }

    @Test
    public void maintenancePageWhenTheLinksAnswerIsAnError() throws Exception {
        // links that aren't a list make the stand-in answer HTTP 500
        serveSample("\"links\"", "\"links\": \"none\", \"unused\"");
        String page = page(openOnline(activity -> page(activity) != null));

        assertTrue(page.contains("We are still in maintenance, Wait For Us!"));
    }

    @Test
    public void notConnectedPageWhenTheLinksRequestFails() throws Exception {
        serveSample();
        InetSocketAddress closedPort;
        // Binding port 0 picks a free loopback port; closing the socket straight away leaves a
        // port where connections are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = (InetSocketAddress) socket.getLocalSocketAddress();
        }
        ProxySelector direct = ProxySelector.getDefault();
        // Every HTTP request now goes through a proxy at that closed port and fails, while the
        // device still counts as online.
        ProxySelector.setDefault(ProxySelector.of(closedPort));
        try {
            String page = page(openOnline(activity -> page(activity) != null));

            assertTrue(page.contains("You Are Not Connected to Internet!"));
        } finally {
            // The default is JVM-wide, so it is restored for the tests that follow.
            ProxySelector.setDefault(direct);
        }
    }

    @Test
    public void adsFromTheDashboardIds() throws Exception {
        serveSample();
        // Waits only for the ads; the links page may still be pending.
        MainActivity activity = openOnline(MainActivityTest::adsAnswered);

        assertTrue(startAppLogged("init 200000001"));
        assertTrue(adLogged("InterstitialAd show sample-interstitial-id"));
        ViewGroup containerad = activity.findViewById(R.id.containerad);
        ViewGroup ikinative = activity.findViewById(R.id.ikinative);
        assertTrue(containerad.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, containerad.getChildAt(0).getVisibility());
        assertTrue(ikinative.getChildAt(0) instanceof NativeExpressAdView);
        assertEquals(View.VISIBLE, ikinative.getChildAt(0).getVisibility());
        // Both Google ads loaded, so no StartApp showAd may appear.
        assertFalse(startAppLogged("showAd MainActivity"));
    }

    @Test
    public void startAppAdShownWhenTheBannerOrNativeAdFails() throws Exception {
        // Both ids become empty strings, so both loads end in onAdFailedToLoad.
        serveSample("\"sample-banner-id\"", "\"\"", "\"sample-native-id\"", "\"\"");
        MainActivity activity = openOnline(MainActivityTest::adsAnswered);

        long shown = ShadowLog.getLogsForTag("StartApp").stream()
                .filter(item -> item.msg.equals("showAd MainActivity")).count();
        // One showAd for each failed ad, the banner and the native ad.
        assertEquals(2, shown);
        ViewGroup containerad = activity.findViewById(R.id.containerad);
        ViewGroup ikinative = activity.findViewById(R.id.ikinative);
        assertEquals(View.GONE, containerad.getChildAt(0).getVisibility());
        assertEquals(View.GONE, ikinative.getChildAt(0).getVisibility());
    }

    @Test
    public void linkTapOpensWebViewLoaderWithTheAdIds() throws Exception {
        serveSample();
        // Waits for both answers: the client comes with the rendered page, and the intent extras
        // come from the ads answer.
        MainActivity activity = openOnline(a -> page(a) != null && adsAnswered(a));
        WebView webView = activity.findViewById(R.id.webview1);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // True means the app handled the URL itself by starting WebViewLoader.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/tips"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewLoader.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/tips", started.getStringExtra("url"));
        assertEquals("sample-interstitial-id", started.getStringExtra("InterstitialId"));
        assertEquals("sample-banner-id", started.getStringExtra("BannerId"));
        assertEquals("sample-native-id", started.getStringExtra("NativeId"));

        // A mailto link gives false and starts nothing, so it is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "mailto:help@example.com"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
