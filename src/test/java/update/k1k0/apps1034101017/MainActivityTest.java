package update.k1k0.apps1034101017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** MainActivity's jobs with no network: the page it shows, its back press, resume and pause. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ActivityController<MainActivity> openOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static boolean startAppLogged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartApp")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void opensOfflineWithTheNotConnectedPage() {
        MainActivity activity = openOffline().get();

        WebView webView = activity.findViewById(R.id.webview1);
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("You Are Not Connected to Internet!"));
        assertTrue(startAppLogged("showSplash MainActivity GLOOMY logo " + R.mipmap.ic_launcher + " \"Just a sec...\""));
    }

    @Test
    public void backPressAsksBeforeClosing() {
        MainActivity activity = openOffline().get();

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Closing Application", title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeAndPauseAreHandedToStartApp() {
        ActivityController<MainActivity> controller = openOffline();
        assertTrue(startAppLogged("onResume MainActivity"));

        controller.pause();
        assertTrue(startAppLogged("onPause MainActivity"));
    }
}
