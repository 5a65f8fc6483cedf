// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ad services are not rebuilt.
package com.google.android.gms.ads;

/** Only a field's type in the app. */
public class VideoController {
}
