// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad: show() only logs that it shows. */
public class InterstitialAd {

    private final AdLoad load = new AdLoad();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        load.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        load.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        load.load("InterstitialAd");
    }

    public boolean isLoaded() {
        return load.loaded;
    }

    public void show() {
        // Only logs, loaded or not; the real show displays the ad, and only once it is loaded.
        Log.d(AdLoad.TAG, "InterstitialAd show " + load.adUnitId);
    }
}
