// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ad services are not rebuilt.
package com.google.android.gms.ads;

/** Told how an ad load ended; every callback does nothing unless overridden. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
