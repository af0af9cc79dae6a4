// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAppInstallAdView: the frame
// that holds an app-install ad's asset views. setNativeAd makes each registered asset view report a
// click (AdListener.onAdClicked) and reports the impression (AdListener.onAdImpression, once per ad)
// when the frame is shown on screen.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View imageView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    private final ViewTreeObserver.OnGlobalLayoutListener impressionWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (nativeAd != null && isShown()) {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                nativeAd.recordImpression();
            }
        }
    };

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /**
     * Unlike the Google Mobile Ads SDK, which places an AdChoices overlay in the ad view, this
     * stub adds none.
     */
    public void setNativeAd(final NativeAd ad) {
        nativeAd = ad;
        // Clicks on the asset views only report onAdClicked here. The SDK also opens the ad's
        // destination, which this stub does not.
        OnClickListener click = v -> ad.performClick();
        for (View view : new View[]{headlineView, bodyView, callToActionView, iconView, imageView, mediaView}) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        getViewTreeObserver().removeOnGlobalLayoutListener(impressionWatcher);
        getViewTreeObserver().addOnGlobalLayoutListener(impressionWatcher);
    }
}
