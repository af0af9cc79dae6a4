/*
 * Asks the SDK's ad server for one ad for one placement and draws it into the caller's banner
 * view. loadBannerAd builds the request, adding a size only when params has one, and dispatches
 * it. On success it copies the first ad's ids and trackers into a BannerAdapter, fills the view
 * through showBanner, then reports loaded and opened to the listener, in that order. showBanner
 * uses a full image when the ad has one, otherwise an icon-and-title row, and wires the click both
 * to the listener and to opening the ad link. Every failure reaches the listener as onAdFailed
 * with a code.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.nativead.ui.SquareRoundImageView;
import com.talvirio.sdk.entity.SDKNativeAdEntity;
import com.talvirio.sdk.entity.SDKNativeAdImageEntity;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own network's banner: asks the ad server for the placement's ad, shows it in the
 * banner view (its image, or its icon and title) and opens its link on a click.
 */
public class BannerContext extends BaseContext {

    /**
     * parent is the BaseContext whose getRegion becomes each request's geo.
     */
    public BannerContext(BaseContext parent, Context context) {
        super(parent, context);
    }

    /**
     * listener may be null, and every callback on it is guarded. placementId goes into a
     * one-element list because the request takes a list of placement ids.
     */
    public void loadBannerAd(AdRequestParams params, final String placementId, final NoxBannerView bannerView, final BannerAdapterListener listener) {
        SDKRequestEntity requestEntity = new SDKRequestEntity();
        // Width and height are set only when params is non-null and non-empty; otherwise the
        // request carries no size.
        if (params != null && !params.isEmpty()) {
            requestEntity.setW(params.getWidth());
            requestEntity.setH(params.getHeight());
        }
        List<String> placementIds = new ArrayList<>();
        placementIds.add(placementId);
        // getAppEntity() is dereferenced directly, so the app entity must exist before any banner
        // loads.
        requestEntity.initRequestEntity(context, getAppEntity().getAppkey(), placementIds, getAppEntity().getToken());
        requestEntity.setGeo(parent.getRegion());

        new RequestDispatcher().dispatch(NativeRequestTask.create(this), requestEntity, new ResultCallback<SDKNativeAdResponseEntity>() {
            @Override
            public void onSuccess(ListResult<SDKNativeAdResponseEntity> result) {
                SDKNativeAdResponseEntity response = result.first();
                // A missing response, a missing ad list and an empty list all become code 2008.
                // BannerLoader treats that like any other failure and moves on to its next ad
                // unit.
                if (response == null || response.getNativeAds() == null || response.getNativeAds().isEmpty()) {
                    if (listener != null) {
                        listener.onAdFailed(2008, ErrorMessages.getMessage(context, 2008));
                    }
                    return;
                }
                // Only the first ad is used; any further ads in the answer are dropped.
                SDKNativeAdEntity ad = response.getNativeAds().get(0);
                BannerAdapter banner = new BannerAdapter();
                banner.setImpid(ad.getImpid());
                banner.setBidRequestId(response.getBidRequestId());
                banner.setImpTrackers(ad.getImptrackers());
                banner.setClickTrackings(ad.getClicktrackers());
                banner.setClickTrackLink(ad.getLinkUrl());
                // The view is filled before onAdLoaded, so the banner is already on screen when
                // BannerLoader stores the adapter and starts the refresh. The onAdOpened call
                // right after is what BannerLoader counts as the impression.
                showBanner(placementId, ad, bannerView, listener);
                if (listener != null) {
                    listener.onAdLoaded(banner);
                    listener.onAdOpened();
                }
            }

            @Override
            public void onFailure(ListResult<SDKNativeAdResponseEntity> result) {
                // Dispatch errors pass the result's own number and message through unchanged.
                if (listener != null) {
                    listener.onAdFailed(result.getErrNum(), result.getMessage());
                }
            }
        });
    }

    /**
     * Scans the images once: the first of type 1 becomes the icon and the first of any other type
     * becomes the main image, while later ones of the same kind are ignored. For example, types
     * [2, 1, 1, 3] give the icon from the second entry and the image from the first.
     */
    private void showBanner(final String placementId, SDKNativeAdEntity ad, NoxBannerView bannerView, final BannerAdapterListener listener) {
        final Context viewContext = bannerView.getContext();
        String iconUrl = null;
        String imageUrl = null;
        if (ad.getImgs() != null) {
            for (SDKNativeAdImageEntity image : ad.getImgs()) {
                if (image.getType() == 1 && iconUrl == null) {
                    iconUrl = image.getUrl();
                } else if (image.getType() != 1 && imageUrl == null) {
                    imageUrl = image.getUrl();
                }
            }
        }

        View content;
        // A non-empty image URL wins. Otherwise the icon-and-title row is built, even when no icon
        // URL was found.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView image = new ImageView(viewContext);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(viewContext).load(imageUrl).into(image);
            content = image;
        } else {
            LinearLayout row = new LinearLayout(viewContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            SquareRoundImageView icon = new SquareRoundImageView(viewContext);
            Picasso.with(viewContext).load(iconUrl).placeholder(R.drawable.banner_icon_default).into(icon);
            row.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView title = new TextView(viewContext);
            title.setText(ad.getTitle());
            title.setSingleLine();
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setPadding(8, 0, 8, 0);
            // Zero width with weight 1 lets the title take the space left beside the icon.
            // Single-line with an end ellipsis keeps long titles to one row.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            content = row;
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // BannerLoader maps onAdClosed to a click report, so this is the click signal,
                    // sent before the link opens.
                    listener.onAdClosed();
                }
                // The link is opened by placement id, not from the ad entity, and both outcomes
                // are only logged.
                SdkAppUtils.openAdLinkAsync(viewContext, placementId, new ErrorListener() {
                    @Override
                    public void onSuccess() {
                        LogUtils.logError("BannerContext", "openUrl success");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.logError("BannerContext", "openUrl failed---" + errorCode + "---" + errorMsg);
                    }
                });
            }
        });
        // Clearing the view first makes a refresh replace the previous banner instead of stacking
        // views.
        bannerView.removeAllViews();
        bannerView.addView(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
