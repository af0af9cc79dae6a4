// Stand-in for Audience Network's com.facebook.ads.NativeBannerAd: a native banner ad (icon and text,
// no media; see NativeAdBase for the test ad, impression and clicks), shown through NativeBannerAdView.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
