/*
 * Shows an AdMob app-install native ad inside this frame. loadInstallView asks the SDK for an ad
 * for the placement, then reads whatever ad PlacementManager holds for that placement id and binds
 * it into a freshly inflated layout. The bind picks a video or a still image for the main slot,
 * fills headline, body, call-to-action and icon, and attaches the ad to the layout last. The old
 * children are swapped for the new layout only after a successful bind. A missing ad leaves the
 * current content on screen and goes to the listener as an error.
 */
package com.talvirio.sdk.ads.nativead.ui.admob;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

import unnamed.AdLoadListener;
import unnamed.NativeAdInfo;
import unnamed.ConcreteSdk;
import unnamed.LogUtils;
import unnamed.PlacementManager;

public class AdMobBottomInstallView extends FrameLayout {


    public AdMobBottomInstallView(@NonNull Context context) {
        this(context, null);
    }

    public AdMobBottomInstallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdMobBottomInstallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * The request is issued first and the stored ad is read right after it. If nothing is stored
     * for the placement at that moment, the listener (when non-null) gets code -1, the layout
     * inflated below is dropped and the frame keeps its current children.
     */
    public void loadInstallView(NativeAdInfo request, AdLoadListener listener) {
        ConcreteSdk.getInstance(getContext()).requestAd(request.getPlacementId(), listener);
        // attachToRoot is false, so the layout only joins this frame at the addView below, after
        // binding has succeeded.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(getContext()).inflate(R.layout.ad_admob_native_install, this, false);
        NativeAppInstallAd nativeAd = PlacementManager.getInstance().getNativeAppInstallAd(request.getPlacementId());
        if (nativeAd == null) {
            if (listener != null) {
                listener.onError(-1, "ad source error");
            }
            return;
        }
        bindAdmobInstallAd(nativeAd, adView);
        // Removing every child right before adding keeps exactly one ad layout in the frame across
        // repeated loads.
        removeAllViews();
        addView(adView);
    }


    /**
     * Chooses the media asset first, then registers and fills the text and icon assets, and hands
     * the ad to the view only at the end.
     */
    private void bindAdmobInstallAd(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // The callback only forwards to the default onVideoEnd and adds no handling of its own.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        RatioAdmobMediaView mediaView = adView.findViewById(R.id.ad_media);

        RatioViewContainerView imageViewContainer = adView.findViewById(R.id.ad_view_container);

        ImageView mainImageView = imageViewContainer.getImageView();
        // The layout also carries the Facebook media slot, which is hidden for every AdMob ad.
        adView.findViewById(R.id.ad_facebook_media).setVisibility(GONE);
        // For a video ad, the ratio MediaView is registered as the media asset and the image
        // container is hidden. Otherwise the image view inside the ratio container is registered
        // and the MediaView is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imageViewContainer.setVisibility(GONE);

            mediaView.setVisibility(VISIBLE);
        } else {
            imageViewContainer.setVisibility(VISIBLE);
            adView.setImageView(mainImageView);

            mediaView.setVisibility(GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            // Only the first image is shown. With an empty image list the container is hidden as
            // well, so no main visual appears.
            if (images.size() > 0) {

                imageViewContainer.setImage(images.get(0).getDrawable());

                LogUtils.logError("AdMobBottomInstallView", "mainImageView---width:" + images.get(0).getDrawable().getIntrinsicWidth() + "---height:" + images.get(0).getDrawable().getIntrinsicHeight());
            } else {
                imageViewContainer.setVisibility(GONE);
            }
        }

        // Register the asset views with the native ad view.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A null icon hides the icon view; otherwise its drawable is set and the view is made
        // visible.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Called after every asset view is registered and filled, so the ad is handed to a fully
        // bound view.
        adView.setNativeAd(nativeAd);

    }

}
