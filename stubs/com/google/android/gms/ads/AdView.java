// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (banner): each loadAd is filled
// on the main thread with a plain test banner showing the ad unit id on a solid colour. The banner
// reports onAdImpression once it is shown on screen and onAdClicked for each click on it.
package com.google.android.gms.ads;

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

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean impressionRecorded;

    private final ViewTreeObserver.OnGlobalLayoutListener impressionWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isShown()) {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!impressionRecorded) {
                    impressionRecorded = true;
                    if (adListener != null) {
                        adListener.onAdImpression();
                    }
                }
            }
        }
    };

    public AdView(Context context) {
        super(context);
        // A click only reports onAdClicked here. The Google Mobile Ads SDK also opens the ad's
        // destination and reports onAdOpened, which this stub never does.
        setOnClickListener(v -> {
            if (getChildCount() > 0 && adListener != null) {
                adListener.onAdClicked();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, which fetches the banner from its servers, this stub builds a local test
     * view and ignores the request argument.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId) || adSize == null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView headline = new TextView(getContext());
            headline.setText("Test ad " + adUnitId);
            headline.setTextColor(Color.WHITE);
            headline.setGravity(Gravity.CENTER);
            headline.setBackgroundColor(0xFF000000 | (adUnitId.hashCode() & 0xFFFFFF));
            int width = adSize.width == AdSize.FULL_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (adSize.width * density);
            removeAllViews();
            addView(headline, new LayoutParams(width, (int) (adSize.height * density)));

            // A new ad gets its own impression once shown.
            impressionRecorded = false;
            getViewTreeObserver().removeOnGlobalLayoutListener(impressionWatcher);
            getViewTreeObserver().addOnGlobalLayoutListener(impressionWatcher);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
