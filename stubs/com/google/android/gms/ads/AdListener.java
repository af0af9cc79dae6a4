// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: the ad events the stand-in
// ads report (load, failure, impression, click, open, close); the adapter overrides the ones it needs.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
