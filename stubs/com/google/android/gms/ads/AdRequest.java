// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ad services are not rebuilt.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code of a load that got no ad: the stand-in gives it for an empty ad unit id. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
