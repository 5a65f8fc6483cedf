// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ad services are not rebuilt.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The load that each stand-in ad holds. A load answers later on the main thread, never inside
 * loadAd: onAdLoaded when an ad unit id was set and is not empty, else onAdFailedToLoad.
 */
final class AdLoad {

    static final String TAG = "GoogleAds";

    String adUnitId;
    AdListener adListener;
    boolean loaded;

    void load(String what) {
        final String requested = adUnitId;
        Log.d(TAG, what + " loadAd " + requested);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Success rests only on a non-empty id, whereas the real SDK requests an ad over the
            // network.
            loaded = requested != null && !requested.isEmpty();
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
