// Stand-in for Audience Network's com.facebook.ads.AdView (banner): loadAd is filled on the main
// thread with a plain test banner showing the placement id on a solid colour. The banner reports
// onLoggingImpression once it is shown on screen and onAdClicked for each click on it.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike Audience Network's real AdView, which fetches each banner from the network, this stub
 * makes no request: loadAd builds a local TextView banner and reports an error only when the
 * placement id is empty.
 */
public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;
    private boolean impressionLogged;

    private final ViewTreeObserver.OnGlobalLayoutListener impressionWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isShown()) {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!impressionLogged) {
                    impressionLogged = true;
                    if (adListener != null) {
                        adListener.onLoggingImpression(AdView.this);
                    }
                }
            }
        }
    };

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setOnClickListener(v -> {
            if (getChildCount() > 0 && adListener != null) {
                adListener.onAdClicked(this);
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (adListener != null) {
                    adListener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
                return;
            }
            TextView headline = new TextView(getContext());
            headline.setText("Test ad " + placementId);
            headline.setTextColor(Color.WHITE);
            headline.setGravity(Gravity.CENTER);
            headline.setBackgroundColor(0xFF000000 | (placementId.hashCode() & 0xFFFFFF));
            removeAllViews();
            addView(headline, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (adSize.height * getResources().getDisplayMetrics().density)));

            // A new ad gets its own impression once shown.
            impressionLogged = false;
            getViewTreeObserver().removeOnGlobalLayoutListener(impressionWatcher);
            getViewTreeObserver().addOnGlobalLayoutListener(impressionWatcher);
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        // Stand-in ads do not expire.
        return false;
    }
}
