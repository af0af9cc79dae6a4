// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest: the adapter only builds empty
// requests, so it carries nothing; the unit id comes with the ad object being loaded.
package com.google.android.gms.ads;

public final class AdRequest {

    // Error code the stand-in ads report for a request they cannot fill (no ad unit id).
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
