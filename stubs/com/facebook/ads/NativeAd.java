// Stand-in for Audience Network's com.facebook.ads.NativeAd: a native ad (see NativeAdBase for the
// test ad, impression and clicks). registerViewForInteraction fills the media and icon views itself.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        registerViews(adView, mediaView, adIconView, clickableViews);
    }
}
