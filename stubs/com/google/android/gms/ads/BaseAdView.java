// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** What the banner and the native express ad share: an empty View that the app places in its layout. */
abstract class BaseAdView extends View {

    private final AdLoad load = new AdLoad();
    private AdSize adSize;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        load.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        load.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Nothing is checked here, whereas the real loadAd throws when the size or unit id is
        // unset.
        load.load(getClass().getSimpleName() + " " + adSize);
    }
}
