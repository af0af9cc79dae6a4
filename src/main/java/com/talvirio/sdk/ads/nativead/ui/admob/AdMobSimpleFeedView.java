/*
 * Shows an AdMob app-install ad in a compact feed layout with only headline, body, call-to-action
 * and icon assets, and no media or main image. loadSimpleFeedView reads the stored ad for the
 * placement and passes it to bindSimpleFeedAd. The new layout replaces this frame's children only
 * when an ad was found.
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
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import unnamed.AdLoadListener;
import unnamed.NativeAdInfo;
import unnamed.ConcreteSdk;
import unnamed.PlacementManager;

public class AdMobSimpleFeedView extends FrameLayout {

    public AdMobSimpleFeedView(@NonNull Context context) {
        this(context, null);
    }

    public AdMobSimpleFeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdMobSimpleFeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Same order as the bottom install view: request, then bind the cached ad; with none cached the
     * listener gets code -1.
     */
    public void loadSimpleFeedView(NativeAdInfo request, AdLoadListener listener) {
        ConcreteSdk.getInstance(getContext()).requestAd(request.getPlacementId(), listener);
        // Inflated before the lookup; if no ad is stored, the layout is discarded and the frame is
        // left unchanged.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(getContext()).inflate(R.layout.admob_simple_feed_view, this, false);
        NativeAppInstallAd nativeAd = PlacementManager.getInstance().getNativeAppInstallAd(request.getPlacementId());
        if (nativeAd == null) {
            if (listener != null) {
                listener.onError(-1, "ad source error");
            }
            return;
        }
        bindSimpleFeedAd(nativeAd, adView);
        // Clearing first keeps a single feed layout in the frame after repeated loads.
        removeAllViews();
        addView(adView);

    }

    private void bindSimpleFeedAd(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {

        // The four asset views are looked up by the feed layout's own ids and registered before
        // their text and icon are filled from the ad.
        adView.setHeadlineView(adView.findViewById(R.id.admobSimpleFeedTitle));
        adView.setBodyView(adView.findViewById(R.id.admobSimpleFeedDesc));
        adView.setCallToActionView(adView.findViewById(R.id.admobSimpleFeedInstallButton));
        adView.setIconView(adView.findViewById(R.id.admobSimpleFeedIconImage));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            // If an icon exists but has no drawable, the icon view keeps the image and visibility
            // it has in the layout.
            if (nativeAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);

            }
        }


        // Attached last, once all four assets are registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
