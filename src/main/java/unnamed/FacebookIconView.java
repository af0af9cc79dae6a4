/*
 * Shows a Facebook Audience Network native ad as an icon with the advertiser name and an AdChoices
 * badge. init inflates the layout once. bindAd styles the views, requests the placement from
 * ConcreteSdk, then reads the cached NativeAd from PlacementManager. With none cached, the
 * listener gets error -1 and nothing on screen changes; otherwise the ad is registered for
 * interaction on the inner layout, and the inflated view replaces any current child.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeIconView;
import com.talvirio.sdk.ads.nativead.ui.facebook.RatioFacebookAdIconView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookIconView extends BaseNativeIconView {


    private RelativeLayout adView;

    private LinearLayout adLayout;
    private RatioFacebookAdIconView iconImage;
    private TextView adText;
    private RelativeLayout choicesContainer;


    public FacebookIconView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Inflated without attaching; it becomes a child only in bindAd, once an ad exists.
        adView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.facebook_icon_view, this, false);
        adLayout = adView.findViewById(R.id.facebook_icon_layout);
        iconImage = adView.findViewById(R.id.facebook_icon_image);
        adText =  adView.findViewById(R.id.facebook_icon_text);
        choicesContainer =  adView.findViewById(R.id.facebook_icon_choices_container);
    }

    public void bindAd(final NativeAdInfo adRequest,final AdLoadListener listener) {
        relayoutView();

        ConcreteSdk.getInstance(getContext()).requestAd(adRequest.getPlacementId(), listener);

        // The ad is read from PlacementManager's cache right after requestAd, without waiting for
        // the listener.
        NativeAd nativeAd = PlacementManager.getInstance().getNativeAd(adRequest.getPlacementId());
        if (nativeAd == null) {
            if (listener != null) {
                listener.onError(-1,"ad source error");
            }
            return;
        }
        populateAdView(nativeAd);

        // Detaches the inflated view from this one first, since adding a view that still has a
        // parent fails on a repeat bind.
        removeAllViews();
        addView(adView);
    }

    /**
     * Same styling steps as the other icon views: a positive iconWidth overrides the width, values
     * are truncated to int, and the background goes on the inner layout rather than on this view.
     */
    private void relayoutView() {
        LayoutParams iconLayoutParams = (LayoutParams) iconImage.getLayoutParams();
        iconLayoutParams.rightMargin = (int) iconRightMargin;
        iconLayoutParams.topMargin = (int) iconTopMargin;
        iconLayoutParams.leftMargin = (int) iconLeftMargin;
        iconLayoutParams.bottomMargin = (int) iconBottomMargin;
        if (iconWidth > 0) {
            iconLayoutParams.width = (int) iconWidth;
        }
        LogUtils.logError("FacebookIconView", "relayoutView====iconWidth:::" + iconWidth);
        iconImage.setLayoutParams(iconLayoutParams);

        LayoutParams textLayoutParams = (LayoutParams) adText.getLayoutParams();
        textLayoutParams.topMargin = (int) innerViewPadding;
        adText.setLayoutParams(textLayoutParams);

        adLayout.setBackgroundColor(backgroundColor);
        adText.setTextColor(titleColor);
        adText.setTextSize(titleSize);
    }

    private void populateAdView(final NativeAd nativeAd) {

        // Drops any earlier view registration of this ad before it is registered again below.
        nativeAd.unregisterView();

        // A null or empty advertiser name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(nativeAd.getAdvertiserName())) {
            adText.setText(nativeAd.getAdvertiserName());
        }


        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);

        // Clearing first keeps a single AdChoices badge after repeated binds.
        choicesContainer.removeAllViews();
        choicesContainer.addView(adChoicesView);

        iconImage.setVisibility(VISIBLE);
        MediaView mediaView = new MediaView(getContext());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adText);
        clickableViews.add(iconImage);

        // The inner layout is the registered container, and both the text and the icon take
        // clicks.
        nativeAd.registerViewForInteraction(adLayout, mediaView, iconImage, clickableViews);
    }
}
