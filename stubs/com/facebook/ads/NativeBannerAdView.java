// Stand-in for Audience Network's com.facebook.ads.NativeBannerAdView: render builds the network's
// own layout for a native banner ad (icon, then advertiser name and body, AdChoices and call to
// action in a row) at the type's height, registered with the ad so that it reports impression and
// clicks.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class NativeBannerAdView extends LinearLayout {

    public enum Type {
        HEIGHT_100(100);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    private NativeBannerAdView(Context context) {
        super(context);
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        int height = (int) (type.height * context.getResources().getDisplayMetrics().density);
        NativeBannerAdView view = new NativeBannerAdView(context);
        view.setOrientation(HORIZONTAL);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        AdIconView iconView = new AdIconView(context);
        view.addView(iconView, new LayoutParams(height, height));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView headlineView = new TextView(context);
        headlineView.setText(nativeBannerAd.getAdvertiserName());
        texts.addView(headlineView);
        TextView bodyView = new TextView(context);
        bodyView.setText(nativeBannerAd.getAdBodyText());
        texts.addView(bodyView);
        view.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        view.addView(new AdChoicesView(context, nativeBannerAd, true));
        TextView callToActionView = new TextView(context);
        callToActionView.setText(nativeBannerAd.getAdCallToAction());
        view.addView(callToActionView);

        nativeBannerAd.registerViews(view, null, iconView,
                Arrays.asList(iconView, headlineView, bodyView, callToActionView));
        return view;
    }
}
