/*
 * A FrameLayout that shows one native ad, choosing its child view from the ad source registered
 * for the placement. Styling comes from XML attributes read once at construction and from setters;
 * both only fill fields, which the fill methods copy into an icon view when the source type is 1.
 * fillNativeAd looks up the placement's AdSourceInfo in PlacementManager and picks a per-network
 * fill method by source name. That method picks a view by source type, replaces the current
 * children with it and hands it the request and listener. Setter changes reach the screen only
 * through a later fillNativeAd call.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.nativead.ui.admob.AdMobBottomInstallView;
import com.talvirio.sdk.ads.nativead.ui.admob.AdMobSimpleFeedView;
import com.talvirio.sdk.ads.nativead.ui.facebook.FacebookBottomInstallView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeBottomInstallView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeFeedView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeSimpleFeedView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import unnamed.AdLoadListener;
import unnamed.AdMobIconView;
import unnamed.NativeAdInfo;
import unnamed.AdSourceInfo;
import unnamed.ConcreteSdk;
import unnamed.FacebookIconView;
import unnamed.LogUtils;
import unnamed.NoxNativeIconView;
import unnamed.PlacementManager;

public class NoxNativeView extends FrameLayout {

    /**
     * Styling state copied into icon-type children; backgroundColor is never read from XML, so it
     * stays transparent unless setNativeBackgoundColor is called.
     */
    private int titleColor = Color.WHITE;
    private int backgroundColor = Color.TRANSPARENT;
    private float titleSize = 12;
    private float innerViewPadding = 0;
    private float iconLeftMargin = 10;
    private float iconTopMargin = 10;
    private float iconRightMargin = 10;
    private float iconBottomMargin = 10;
    private float iconWidth = 0;
    Context context;


    public NoxNativeView(@NonNull Context context) {
        this(context, null);
    }

    public NoxNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoxNativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * Reads the NoxNativeIconView styleable; getDimension returns pixels, so title_size="12dp" at
     * density 2 gives 24. icon_margin is read with -1 as a marker: when present, all four margins
     * take its value and the per-side attributes are ignored; when absent, each side reads its own
     * attribute, defaulting to 10 px. An icon_margin that resolves to exactly -1 px is treated as
     * absent.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoxNativeIconView);
        titleSize = a.getDimension(R.styleable.NoxNativeIconView_title_size, 12f);
        titleColor = a.getColor(R.styleable.NoxNativeIconView_title_color, Color.WHITE);
        innerViewPadding = a.getDimension(R.styleable.NoxNativeIconView_inner_view_padding, 0f);
        iconTopMargin = iconLeftMargin = iconRightMargin = iconBottomMargin =
                a.getDimension(R.styleable.NoxNativeIconView_icon_margin, -1.0f);
        if (iconLeftMargin == -1.0f) {
            iconLeftMargin = a.getDimension(R.styleable.NoxNativeIconView_icon_left_margin, 10.0f);
            iconTopMargin = a.getDimension(R.styleable.NoxNativeIconView_icon_top_margin, 10.0f);
            iconRightMargin = a.getDimension(R.styleable.NoxNativeIconView_icon_right_margin, 10.0f);
            iconBottomMargin = a.getDimension(R.styleable.NoxNativeIconView_icon_bottom_margin, 10.0f);
        }
        // recycle releases the TypedArray, so nothing may be read from it after this line.
        a.recycle();
    }


    /**
     * Setters only store the value; the current child is not updated until fillNativeAd builds a
     * new one, and only source type 1 uses these values.
     */
    public void setNativeTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setNativeTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public void setNativeBackgoundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Overwrites all four margins, including any set from XML or by the per-side setters.
     */
    public void setNativeIconMargin(float iconMargin) {
        this.iconLeftMargin = iconMargin;
        this.iconTopMargin = iconMargin;
        this.iconRightMargin = iconMargin;
        this.iconBottomMargin = iconMargin;
    }

    public void setNativeIconLeftMargin(float iconLeftMargin) {
        this.iconLeftMargin = iconLeftMargin;
    }

    public void setNativeIconTopMargin(float iconTopMargin) {
        this.iconTopMargin = iconTopMargin;
    }

    public void setNativeIconRightMargin(float iconRightMargin) {
        this.iconRightMargin = iconRightMargin;
    }

    public void setNativeIconBottomMargin(float iconBottomMargin) {
        this.iconBottomMargin = iconBottomMargin;
    }

    public void setNativeIconInnerViewPadding(float innerViewPadding) {
        this.innerViewPadding = innerViewPadding;
    }

    public void setNativeIconWidth(float iconWidth) {
        this.iconWidth = iconWidth;
    }


    /**
     * With no source registered, the listener, if any, gets onError(-1, "no source") and the
     * children are left untouched. A name other than the three cases, or a source type other than
     * 1 to 4 inside a fill method, does nothing and calls no listener method. The source name must
     * not be null, because a switch on a null String throws NullPointerException.
     */
    public void fillNativeAd(@NonNull NativeAdInfo adRequest,@Nullable AdLoadListener adLoadListener) {
        // The visibility and visible-rect checks are only logged; their results steer nothing
        // below.
        LogUtils.logError("NoxNativeView","noxNativeView visiable==="+(getVisibility()==VISIBLE)+"==="+isShown()+"===="+getGlobalVisibleRect(new Rect())+"==="+getLocalVisibleRect(new Rect()));
        String placementId = adRequest.getPlacementId();
        AdSourceInfo adSourceInfo = PlacementManager.getInstance().getNativeAdapter(placementId);
        if (adSourceInfo == null) {
            if (adLoadListener != null) {
                adLoadListener.onError(-1, "no source");
            }
            return;
        }
        String adSourceName = adSourceInfo.getSourceName();
        switch (adSourceName) {
            case "Noxmobi":
                fillNoxmobiNative(adRequest, adSourceInfo, adLoadListener);
                break;
            case "Facebook":
                fillFacebookNative(adRequest, adSourceInfo, adLoadListener);
                break;
            case "AdMob":
                fillAdmobNative(adRequest, adSourceInfo, adLoadListener);
                break;
        }
    }

    /**
     * Types 1 and 4 build views that load through their own calls; types 2 and 3 render the
     * library's NativeAdView and NativeBannerAdView templates from an ad object held by
     * PlacementManager.
     */
    private void fillFacebookNative(NativeAdInfo adRequest, AdSourceInfo adSourceInfo, AdLoadListener adLoadListener) {

        LogUtils.logError("NoxNativeView", "fillFacebookNative");

        switch (adSourceInfo.getSourceType()) {
            case 1:
                FacebookIconView facebookIconView = new FacebookIconView(getContext());
                facebookIconView.setNativeBackgoundColor(backgroundColor);
                facebookIconView.setNativeTitleSize(titleSize);
                facebookIconView.setNativeTitleColor(titleColor);
                facebookIconView.setNativeIconLeftMargin(iconLeftMargin);
                facebookIconView.setNativeIconTopMargin(iconTopMargin);
                facebookIconView.setNativeIconRightMargin(iconRightMargin);
                facebookIconView.setNativeIconBottomMargin(iconBottomMargin);
                facebookIconView.setNativeIconInnerViewPadding(innerViewPadding);
                facebookIconView.setNativeIconWidth(iconWidth);
                // The icon view is bound before it is attached, the reverse of the order used for
                // the Noxmobi icon view.
                facebookIconView.bindAd(adRequest, adLoadListener);
                removeAllViews();
                addView(facebookIconView);
                break;
            case 2:
                // requestAd runs before the lookup, but the view is built from whatever NativeAd
                // PlacementManager holds for the placement at that moment. With none, the listener
                // gets onError(-1, "ad source error"), and because the return comes before
                // removeAllViews, the previous child stays on screen.
                ConcreteSdk.getInstance(getContext()).requestAd(adRequest.getPlacementId(), adLoadListener);
                NativeAd nativeAd = PlacementManager.getInstance().getNativeAd(adRequest.getPlacementId());
                if (nativeAd == null) {
                    if (adLoadListener != null) {
                        adLoadListener.onError(-1, "ad source error");
                    }
                    return;
                }
                View nativeadView = NativeAdView.render(getContext(), nativeAd, NativeAdView.Type.HEIGHT_300);
                removeAllViews();
                addView(nativeadView);
                break;
            case 3:
                // Same pattern as type 2, with a NativeBannerAd and the HEIGHT_100 template; a
                // missing ad also leaves the old child in place.
                ConcreteSdk.getInstance(getContext()).requestAd(adRequest.getPlacementId(), adLoadListener);
                NativeBannerAd nativeBannerAd = PlacementManager.getInstance().getNativeBannerAd(adRequest.getPlacementId());
                if (nativeBannerAd == null) {
                    if (adLoadListener != null) {
                        adLoadListener.onError(-1, "ad source error");
                    }
                    return;
                }
                View nativeBannerAdView = NativeBannerAdView.render(getContext(), nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                removeAllViews();
                addView(nativeBannerAdView);
                break;
            case 4:
                FacebookBottomInstallView facebookBottomInstallView = new FacebookBottomInstallView(getContext());
                facebookBottomInstallView.loadFacebookInstallView(adRequest, adLoadListener);
                removeAllViews();
                addView(facebookBottomInstallView);
                break;
        }
    }

    /**
     * Type 1 builds a styled icon view; types 2 and 4 both build an AdMobBottomInstallView through
     * loadInstallView, so they show the same layout; type 3 builds a simple feed view. In each
     * case the new view is handed the request before it replaces the old child.
     */
    private void fillAdmobNative(NativeAdInfo adRequest, AdSourceInfo adSourceInfo, AdLoadListener adLoadListener) {

        LogUtils.logError("NoxNativeView", "fillAdmobNative");

        switch (adSourceInfo.getSourceType()) {
            case 1:
                AdMobIconView adMobIconView = new AdMobIconView(getContext());
                adMobIconView.setNativeBackgoundColor(backgroundColor);
                adMobIconView.setNativeTitleSize(titleSize);
                adMobIconView.setNativeTitleColor(titleColor);
                adMobIconView.setNativeIconLeftMargin(iconLeftMargin);
                adMobIconView.setNativeIconTopMargin(iconTopMargin);
                adMobIconView.setNativeIconRightMargin(iconRightMargin);
                adMobIconView.setNativeIconBottomMargin(iconBottomMargin);
                adMobIconView.setNativeIconInnerViewPadding(innerViewPadding);
                adMobIconView.setNativeIconWidth(iconWidth);
                adMobIconView.bindAd(adRequest, adLoadListener);
                removeAllViews();
                addView(adMobIconView);
                break;
            case 2:
                AdMobBottomInstallView admobInstallView = new AdMobBottomInstallView(getContext());
                admobInstallView.loadInstallView(adRequest, adLoadListener);
                removeAllViews();
                addView(admobInstallView);
                break;
            case 3:
                AdMobSimpleFeedView admobSimpleFeedView = new AdMobSimpleFeedView(getContext());
                admobSimpleFeedView.loadSimpleFeedView(adRequest, adLoadListener);
                removeAllViews();
                addView(admobSimpleFeedView);
                break;
            case 4:
                AdMobBottomInstallView admobBottomView = new AdMobBottomInstallView(getContext());
                admobBottomView.loadInstallView(adRequest, adLoadListener);
                removeAllViews();
                addView(admobBottomView);
                break;
        }
    }

    /**
     * Unlike the other two networks, each branch here attaches the new view first and binds the
     * request only afterward, so the view already has a parent when bind runs. Only type 1
     * receives the styling fields; types 2 to 4 get none of them.
     */
    private void fillNoxmobiNative(NativeAdInfo adRequest, AdSourceInfo adSourceInfo, AdLoadListener adLoadListener) {

        LogUtils.logError("NoxNativeView", "fillNoxmobiNative");

        switch (adSourceInfo.getSourceType()) {
            case 1:
                NoxNativeIconView noxNativeIconView = new NoxNativeIconView(getContext());
                noxNativeIconView.setNativeBackgoundColor(backgroundColor);
                noxNativeIconView.setNativeTitleSize(titleSize);
                noxNativeIconView.setNativeTitleColor(titleColor);
                noxNativeIconView.setNativeIconLeftMargin(iconLeftMargin);
                noxNativeIconView.setNativeIconTopMargin(iconTopMargin);
                noxNativeIconView.setNativeIconRightMargin(iconRightMargin);
                noxNativeIconView.setNativeIconBottomMargin(iconBottomMargin);
                noxNativeIconView.setNativeIconInnerViewPadding(innerViewPadding);
                noxNativeIconView.setNativeIconWidth(iconWidth);
                removeAllViews();
                addView(noxNativeIconView);
                noxNativeIconView.bindAd(adRequest, adLoadListener);
                break;
            case 2:
                NoxNativeFeedView feedView = new NoxNativeFeedView(getContext());
                removeAllViews();
                addView(feedView);
                feedView.bind(adRequest, adLoadListener);
                break;
            case 3:
                NoxNativeSimpleFeedView simpleFeedView = new NoxNativeSimpleFeedView(getContext());
                removeAllViews();
                addView(simpleFeedView);
                simpleFeedView.bind(adRequest, adLoadListener);
                break;
            case 4:
                NoxNativeBottomInstallView bottomInstallView = new NoxNativeBottomInstallView(getContext());
                removeAllViews();
                addView(bottomInstallView);
                bottomInstallView.bind(adRequest, adLoadListener);
                break;
        }
    }

}
