// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd: each loadAd is filled on
// the main thread with a test ad; show() plays the SDK's callbacks in order (opened, closed) on the
// main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            // A missing unit id fails through the listener here, where the SDK throws
            // IllegalStateException.
            if (TextUtils.isEmpty(adUnitId)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
                return;
            }
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        // An ad is shown once; the next show needs a new load.
        loaded = false;
        final AdListener l = adListener;
        if (l == null) {
            return;
        }
        handler.post(l::onAdOpened);
        handler.post(l::onAdClosed);
    }
}
