// Stand-in for the StartApp SDK, which no registry here serves: ad services are not rebuilt.
// Each call logs what it was asked, under the tag "StartApp", and shows nothing.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class StartAppNativeAd {

    public StartAppNativeAd(Context context) {
        Log.d(StartAppAd.TAG, "StartAppNativeAd " + context.getClass().getSimpleName());
    }
}
