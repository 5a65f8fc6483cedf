// Stand-in for the StartApp SDK, which no registry here serves: ad services are not rebuilt.
// Each call logs what it was asked, under the tag "StartApp", and shows nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {

    public static final String TAG = "StartApp";

    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        // Only logs, whereas the real showSplash displays a splash screen over the activity.
        Log.d(TAG, "showSplash " + activity.getClass().getSimpleName() + " " + config);
    }

    public static void onBackPressed(Context context) {
        Log.d(TAG, "onBackPressed(Context) " + context.getClass().getSimpleName());
    }

    public void showAd() {
        // Only logs, whereas the real showAd displays an ad.
        log("showAd");
    }

    public void onBackPressed() {
        log("onBackPressed");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    private void log(String call) {
        Log.d(TAG, call + " " + context.getClass().getSimpleName());
    }
}
