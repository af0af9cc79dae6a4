/*
 * Shows a Google Mobile Ads native app-install ad as an icon with a headline. init inflates the
 * layout once and registers its headline and icon views with the NativeAppInstallAdView, so
 * populateAdView can reach them later through the ad view's getters. bindAd first applies the
 * styling fields inherited from BaseNativeIconView, then requests an ad from ConcreteSdk and reads
 * the cached one from PlacementManager. The ad view is filled and swapped in as the only child
 * only when an ad is found.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeIconView;
import com.talvirio.sdk.ads.nativead.ui.SquareRoundImageView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AdMobIconView extends BaseNativeIconView {

    private NativeAppInstallAdView adView;

    private SquareRoundImageView iconImage;
    private TextView headlineText;
    private LinearLayout iconLayout;

    public AdMobIconView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Inflated with attachToRoot false, so the ad view is not yet a child; bindAd adds it only
        // after an ad has been populated.
        adView = (NativeAppInstallAdView) LayoutInflater.from(getContext()).inflate(R.layout.admob_icon_view, this, false);
        iconImage = adView.findViewById(R.id.admob_icon_image);
        iconImage.setRoundCornerRadius(0);
        headlineText = adView.findViewById(R.id.admob_icon_text);
        iconLayout = adView.findViewById(R.id.admob_icon_layout);

        // Registering both views lets populateAdView fetch them back through getHeadlineView and
        // getIconView.
        adView.setHeadlineView(headlineText);
        adView.setIconView(iconImage);
    }

    public void bindAd(final NativeAdInfo adRequest, final AdLoadListener adLoadListener) {
        // Styling runs before the ad lookup, so it is applied even when no ad is found.
        relayoutView();

        ConcreteSdk.getInstance(getContext()).requestAd(adRequest.getPlacementId(), adLoadListener);

        // Reads whatever ad is cached for the placement right after requestAd; with none cached the
        // listener gets error -1 and the view stays as it was.
        NativeAppInstallAd nativeAd = PlacementManager.getInstance().getNativeAppInstallAd(adRequest.getPlacementId());
        if (nativeAd == null) {
            if (adLoadListener != null) {
                adLoadListener.onError(-1, "ad source error");
            }
            return;
        }
        populateAdView(nativeAd);
        // Android refuses to add a view that already has a parent, so on a second bindAd the ad
        // view must be detached here before it is added again.
        removeAllViews();
        addView(adView);
    }

    /**
     * Copies the margin, width, padding, colour and text-size fields from BaseNativeIconView into
     * the inflated views. The int casts truncate, so a margin of 7.9 becomes 7; the width is
     * changed only when iconWidth is positive, so 0 keeps the layout's own width.
     */
    private void relayoutView() {
        LogUtils.logError("AdMobIconView", "relayoutView----has null?" + (iconImage) + (headlineText) + (iconLayout));
        LayoutParams iconLayoutParams = (LayoutParams) iconImage.getLayoutParams();
        iconLayoutParams.rightMargin = (int) iconRightMargin;
        iconLayoutParams.topMargin = (int) iconTopMargin;
        iconLayoutParams.leftMargin = (int) iconLeftMargin;
        iconLayoutParams.bottomMargin = (int) iconBottomMargin;
        if (iconWidth > 0) {
            iconLayoutParams.width = (int) iconWidth;
        }
        LogUtils.logError("AdMobIconView", "relayoutView====iconWidth:::" + iconWidth);
        iconImage.setLayoutParams(iconLayoutParams);

        LayoutParams textLayoutParams = (LayoutParams) headlineText.getLayoutParams();
        textLayoutParams.topMargin = (int) innerViewPadding;
        headlineText.setLayoutParams(textLayoutParams);

        iconLayout.setBackgroundColor(backgroundColor);
        headlineText.setTextColor(titleColor);
        headlineText.setTextSize(titleSize);
    }

    /**
     * Sets the headline, then picks the icon image, and calls setNativeAd last, once the asset
     * views hold their content.
     */
    private void populateAdView(final NativeAppInstallAd nativeAd) {
        LogUtils.logError("AdMobIconView", "populateInstallNativeAdView---has null?" + (nativeAd) + (adView));
        LogUtils.logError("AdMobIconView", "populateInstallNativeAdView---2222has null?" + (adView.getHeadlineView()));
        LogUtils.logError("AdMobIconView", "populateInstallNativeAdView---3333has null?" + (adView.getIconView()));
        LogUtils.logError("AdMobIconView", "populateInstallNativeAdView---1111has null?" + (nativeAd.getHeadline()));
        LogUtils.logError("AdMobIconView", "populateInstallNativeAdView---4444has null?" + (nativeAd.getIcon()));
        LogUtils.logError("AdMobIconView", "populateInstallNativeAdView---5555has null?" + (nativeAd.getImages()));
        LogUtils.logError("AdMobIconView", "populateInstallNativeAdView---6666has null?" + (nativeAd.getIcon() == null ? null : nativeAd.getIcon().getDrawable()));
        LogUtils.logError("AdMobIconView", "populateInstallNativeAdView---7777has null?" + (nativeAd.getImages() == null || nativeAd.getImages().isEmpty() ? null : nativeAd.getImages().get(0).getDrawable()));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // With no icon but two images, the first image's drawable is shown; with no icon and a
        // null or empty image list, the icon view becomes GONE.
        if (nativeAd.getIcon() == null) {
            if (nativeAd.getImages() != null && nativeAd.getImages().size() > 0) {
                ((SquareRoundImageView) adView.getIconView()).setImageDrawable(nativeAd.getImages().get(0).getDrawable());
                adView.getIconView().setVisibility(VISIBLE);
            } else {
                adView.getIconView().setVisibility(GONE);
            }
        } else {
            ((SquareRoundImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(VISIBLE);
        }
        adView.setNativeAd(nativeAd);

    }
}
