// Stand-in for Audience Network's com.facebook.ads.NativeAdView: render builds the network's own
// layout for a native ad (icon, advertiser name and AdChoices on top, then media, body and call to
// action) at the type's height, registered with the ad so that it reports impression and clicks.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class NativeAdView extends LinearLayout {

    public enum Type {
        HEIGHT_300(300);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    private NativeAdView(Context context) {
        super(context);
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        float density = context.getResources().getDisplayMetrics().density;
        NativeAdView view = new NativeAdView(context);
        view.setOrientation(VERTICAL);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (type.height * density)));

        LinearLayout header = new LinearLayout(context);
        AdIconView iconView = new AdIconView(context);
        header.addView(iconView, new LayoutParams((int) (40 * density), (int) (40 * density)));
        TextView headlineView = new TextView(context);
        headlineView.setText(nativeAd.getAdvertiserName());
        header.addView(headlineView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(new AdChoicesView(context, nativeAd, true));
        view.addView(header);

        MediaView mediaView = new MediaView(context);
        view.addView(mediaView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView bodyView = new TextView(context);
        bodyView.setText(nativeAd.getAdBodyText());
        view.addView(bodyView);
        TextView callToActionView = new TextView(context);
        callToActionView.setText(nativeAd.getAdCallToAction());
        view.addView(callToActionView);

        nativeAd.registerViewForInteraction(view, mediaView, iconView,
                Arrays.asList(iconView, headlineView, mediaView, bodyView, callToActionView));
        return view;
    }
}
