/*
 * Tells whether a message was logged, word for word, under the StartApp or GoogleAds tag in
 * Robolectric's ShadowLog, where the ad SDK classes log each call.
 */
package update.k1k0.apps1034101017;

import org.robolectric.shadows.ShadowLog;

/** What the ad SDK stand-ins were asked: each logs its calls. */
final class StandInLogs {

    static boolean startAppLogged(String message) {
        return logged("StartApp", message);
    }

    static boolean adLogged(String message) {
        return logged("GoogleAds", message);
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }
}
