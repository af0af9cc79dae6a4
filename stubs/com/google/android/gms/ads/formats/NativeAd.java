// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAd: base of the native ads,
// with their Image and AdChoicesInfo types. It reports the ad's impression (once) and clicks to the
// AdListener of the AdLoader that loaded it; NativeAppInstallAdView calls these when shown and clicked.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {

    private final AdListener adListener;
    private boolean impressionRecorded;

    NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    void recordImpression() {
        if (impressionRecorded) {
            return;
        }
        impressionRecorded = true;
        if (adListener != null) {
            adListener.onAdImpression();
        }
    }

    void performClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    // The stand-in's test ads carry no AdChoices overlay, so no ad hands one out.
    public abstract static class AdChoicesInfo {
    }
}
