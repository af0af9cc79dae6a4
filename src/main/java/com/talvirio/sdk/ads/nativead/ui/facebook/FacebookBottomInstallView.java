/*
 * Shows a Facebook native ad in the bottom install layout. loadFacebookInstallView requests an ad,
 * reads the ad stored for the placement id, and inflates and binds a layout only when one exists.
 * bindFacebookAd fills the text, rebuilds the AdChoices badge and registers the views for
 * interaction. The bound layout then replaces the frame's children.
 */
package com.talvirio.sdk.ads.nativead.ui.facebook;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLoadListener;
import unnamed.NativeAdInfo;
import unnamed.ConcreteSdk;
import unnamed.LogUtils;
import unnamed.PlacementManager;

/**
 * Hosts one Facebook native ad; like the AdMob views it reports a missing ad to the listener.
 */
public class FacebookBottomInstallView extends FrameLayout {


    public FacebookBottomInstallView(@NonNull Context context) {
        this(context, null);
    }

    public FacebookBottomInstallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookBottomInstallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * The lookup comes before inflation, so no layout is built when the ad is missing; the
     * listener, if non-null, gets code -1 and the frame keeps its current children.
     */
    public void loadFacebookInstallView(NativeAdInfo request, AdLoadListener listener) {
        ConcreteSdk.getInstance(getContext()).requestAd(request.getPlacementId(), listener);
        NativeAd nativeAd = PlacementManager.getInstance().getNativeAd(request.getPlacementId());
        if (null == nativeAd) {
            if (null != listener){
                listener.onError(-1,"ad source error");
            }

            return;

        }
        View adView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_install_view, this, false);
        bindFacebookAd(nativeAd, adView);
        // Clearing before adding leaves a single ad layout in the frame.
        removeAllViews();
        addView(adView);

    }


    private void bindFacebookAd(NativeAd nativeAd, View adView) {

        // Releases any view the ad was registered with before, so it can be registered with this
        // new layout.
        nativeAd.unregisterView();

        RatioFacebookMediaView mediaView = adView.findViewById(R.id.ad_facebook_media);
        AdIconView iconView = adView.findViewById(R.id.ad_facebook_app_icon);
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        TextView callToActionView = adView.findViewById(R.id.ad_call_to_action);
        RelativeLayout mCustomAdChoiceLayout = adView.findViewById(R.id.ad_choices_container);

        iconView.setVisibility(VISIBLE);

        // Each text is set only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(nativeAd.getAdvertiserName())) {
            headlineView.setText(nativeAd.getAdvertiserName());
        }
        if (!TextUtils.isEmpty(nativeAd.getAdBodyText())) {
            bodyView.setText(nativeAd.getAdBodyText());
        }
        // The call-to-action text needs both hasCallToAction and a non-empty string.
        if (nativeAd.hasCallToAction() && !TextUtils.isEmpty(nativeAd.getAdCallToAction())) {
            callToActionView.setText(nativeAd.getAdCallToAction());
        }


        LogUtils.logError("FacebookBottomInstallView", "imageHeight:::" + nativeAd.getAdChoicesIcon().getHeight());
        LogUtils.logError("FacebookBottomInstallView", "imageWidth:::" + nativeAd.getAdChoicesIcon().getWidth());
        // A new AdChoicesView is bound to this ad; the container is emptied first so repeated
        // binds don't stack badges.
        AdChoicesView mCustomAdChoicesView = new AdChoicesView(getContext(), nativeAd, true);
        mCustomAdChoiceLayout.removeAllViews();

        mCustomAdChoiceLayout.addView(mCustomAdChoicesView);

        iconView.setVisibility(VISIBLE);

        //To do click action on this view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(headlineView);
        clickableViews.add(callToActionView);
        clickableViews.add(mediaView);
        clickableViews.add(iconView);
        clickableViews.add(bodyView);

        // adView is the ad's container, mediaView and iconView are its media and icon targets, and
        // the five listed views take clicks.
        nativeAd.registerViewForInteraction(adView, mediaView, iconView, clickableViews);

    }
}
