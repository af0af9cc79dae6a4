// Stand-in for Audience Network's com.facebook.ads.NativeAdBase: base of NativeAd and NativeBannerAd.
// loadAd is filled on the main thread with a test ad made from the placement id (the id in the
// headline and advertiser name, plain solid images in a colour taken from the id). Once registered
// with a view, the ad reports onLoggingImpression (once) when that view is shown on screen, and
// onAdClicked for each click on one of its clickable views.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {

    private final Context context;
    private final String placementId;
    private NativeAdListener adListener;
    private boolean impressionLogged;
    private View registeredView;
    private final List<View> clickableViews = new ArrayList<>();

    private final ViewTreeObserver.OnGlobalLayoutListener impressionWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (registeredView != null && registeredView.isShown()) {
                registeredView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!impressionLogged) {
                    impressionLogged = true;
                    if (adListener != null) {
                        adListener.onLoggingImpression(NativeAdBase.this);
                    }
                }
            }
        }
    };

    NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                adListener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            } else {
                adListener.onAdLoaded(this);
            }
        });
    }

    /**
     * Fills the media and icon views with the ad's images and makes the ad report the impression
     * of adView and the clicks on clickableViews, replacing an earlier registration.
     */
    void registerViews(View adView, MediaView mediaView, AdIconView iconView, List<View> views) {
        unregisterView();
        if (mediaView != null) {
            mediaView.setImageDrawable(solidImage(382, 200));
        }
        if (iconView != null) {
            iconView.setImageDrawable(solidImage(100, 100));
        }
        View.OnClickListener click = v -> {
            if (adListener != null) {
                adListener.onAdClicked(this);
            }
        };
        for (View view : views) {
            view.setOnClickListener(click);
            clickableViews.add(view);
        }
        registeredView = adView;
        adView.getViewTreeObserver().addOnGlobalLayoutListener(impressionWatcher);
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
        if (registeredView != null) {
            registeredView.getViewTreeObserver().removeOnGlobalLayoutListener(impressionWatcher);
            registeredView = null;
        }
    }

    BitmapDrawable solidImage(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | (placementId.hashCode() & 0xFFFFFF));
        return new BitmapDrawable(context.getResources(), bitmap);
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

    /**
     * In this stub the texts come from the placement id, whereas Audience Network returns the
     * loaded ad's own texts.
     */
    public String getAdHeadline() {
        return "Test ad " + placementId;
    }

    public String getAdvertiserName() {
        return "Test ad " + placementId;
    }

    public String getAdBodyText() {
        return "Test ad body for " + placementId;
    }

    // The test ads carry no social context or link description.
    public String getAdSocialContext() {
        return null;
    }

    public String getAdLinkDescription() {
        return null;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * This stub always reports a call to action and always labels it "Install", whereas Audience
     * Network reports the one the loaded ad carries.
     */
    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getAdChoicesText() {
        return "AdChoices";
    }

    public Image getAdChoicesIcon() {
        return new Image(24, 24);
    }

    // The AdChoices icon is drawn on the device and links nowhere, so there are no URLs.
    public String getAdChoicesImageUrl() {
        return null;
    }

    public String getAdChoicesLinkUrl() {
        return null;
    }

    public static class Image {
        private final int width;
        private final int height;

        Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
