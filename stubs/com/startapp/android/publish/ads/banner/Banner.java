// Stand-in for the StartApp SDK, which no registry here serves: ad services are not rebuilt.
// Each call logs what it was asked, under the tag "StartApp", and shows nothing.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppAd;

/** An empty View in the place of a StartApp banner. */
public class Banner extends View {

    public Banner(Context context) {
        super(context);
        // Only logs, whereas the real Banner loads and displays an ad.
        Log.d(StartAppAd.TAG, "Banner " + context.getClass().getSimpleName());
    }
}
