// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner. */
public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
