// Stand-in for the StartApp SDK, which no registry here serves: ad services are not rebuilt.
// Each call logs what it was asked, under the tag "StartApp", and shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    public static void init(Context context, String appId) {
        Log.d(StartAppAd.TAG, "init " + appId);
    }
}
