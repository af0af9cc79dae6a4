/*
 * Connects this SDK's adapter interface to the com.facebook.ads SDK, keeping per-placement state
 * in maps keyed by placement id. Interstitial and rewarded loads fail at once and write false into
 * availableMap, which the two availability checks read back. Native loads get a source id from
 * PlacementManager and create an SDK native ad. When the matching ad loads, the ad and a
 * description of it go into PlacementManager before the caller's listener is told. Banner loads
 * map the requested width and height onto one of three SDK sizes and put the loaded SDK view
 * inside the given NoxBannerView.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.entity.AdNetWorkEntity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AbstractAdapter;
import unnamed.BannerAdapterListener;
import unnamed.AdLoadCallback;
import unnamed.AdRequestParams;
import unnamed.AdSourceInfo;
import unnamed.AvailableListener;
import unnamed.BannerAdapter;
import unnamed.BaseContext;
import unnamed.LoadListener;
import unnamed.LogUtils;
import unnamed.NativeLoadListener;
import unnamed.PlacementManager;
import unnamed.AdAdapter;
import unnamed.VideoShowListener;
import unnamed.VideoStateListener;

/**
 * availableMap, videoShowListeners, templateListeners and context are not declared here and are
 * inherited from AbstractAdapter; like the maps below, they are keyed by placement id.
 */
public class FacebookAdapter extends AbstractAdapter {
    private static final String TAG ="FacebookAdapter";
    private Map<String, InterstitialAd> interstitials = new HashMap<>();
    /**
     * showRewardedVideo looks up a rewarded ad here by placement id; a missing entry is handled
     * the same way as an ad that has not loaded.
     */
    private Map<String, RewardedVideoAd> rewardedVideoAds = new HashMap<>();
    public FacebookAdapter(String adapterName) {
        super(adapterName);
    }

    /**
     * Static factory that returns a new adapter on each call, exactly as the constructor would.
     */
    public static FacebookAdapter setupAdapter(String name){
        return new FacebookAdapter(name);
    }

    @Override
    public String getAdapterName() {
        return super.getAdapterName();
    }

    @Override
    public void init(BaseContext context, AdNetWorkEntity adNetWorkEntity, AvailableListener availableListener) {
        // The key-hash logging runs on every init call, after the superclass has received the
        // context and entity.
        super.init(context, adNetWorkEntity, availableListener);
        printHashKey();
    }

    // Logs the SHA key hash of each signing certificate of the app
    private void printHashKey(){
        // If the package lookup fails or the digest algorithm is missing, the exception is
        // swallowed, so init still finishes and nothing is logged.
        try {
            // GET_SIGNATURES fills info.signatures, and the loop hashes each entry on its own, so
            // an app with several signing certificates logs one line per certificate.
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new digest is created on each pass so that each hash covers only one
                // certificate's bytes; in standard Java providers "SHA" names SHA-1.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT output ends with a line break.
                String hashKey=Base64.encodeToString(md.digest(),Base64.DEFAULT);
                Log.d("KeyHash:" , hashKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {
        }
    }

    @Override
    public void loadInterstitialAd(final AdRequestParams adRequestParams, String placementId, LoadListener listener) {
        // No SDK request is made and adRequestParams is not used. The placement is marked
        // unavailable before the listener hears the failure (code -1), so isVideoAvailable returns
        // false for it afterwards.
        availableMap.put(placementId,false);
        if(listener != null){
            listener.onLoadFailed(-1,"third not support");
        }
    }

    @Override
    public void showFullScreenVideo(String placementId, VideoShowListener videoShowListener) {
        // Only records the listener, replacing any earlier one for the same placement; nothing is
        // shown and no callback is called here.
        videoShowListeners.put(placementId, videoShowListener);
    }

    @Override
    public void loadRewardedVideo(final AdRequestParams adRequestParams, String placementId, LoadListener listener) {
        // Works like loadInterstitialAd: the placement is set to false in availableMap, and then
        // the failure is reported with code -1 without any SDK call.
        availableMap.put(placementId,false);
        if(listener != null){
            listener.onLoadFailed(-1,"third not support");
        }
    }

    @Override
    public void showRewardedVideo(String placementId, VideoShowListener videoShowListener) {
        // The listener goes into the map first because the failure branch below reads it back from
        // videoShowListeners; a null listener is stored and then skipped by that branch's null
        // check.
        videoShowListeners.put(placementId, videoShowListener);
        RewardedVideoAd rewardedVideoAd = rewardedVideoAds.get(placementId);
        // A stored ad is shown only if the SDK reports it loaded; an ad that is present but still
        // loading takes the failure branch.
        if(rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()){
            rewardedVideoAd.show();
        }else {
            // On failure the placement is marked unavailable, availableListener is told false for
            // it, and the show listener gets onShowFailed with code -1, in that order.
            availableMap.put(placementId, false);
            if (availableListener != null) {
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }
            if(videoShowListeners.get(placementId) != null){
                videoShowListeners.get(placementId).onShowFailed(-1, "third source error");
            }
        }
    }

    @Override
    public void loadVideo(final AdRequestParams adRequestParams, final String placementId, final AdLoadCallback listener) {
        // The source id is resolved for this adapter's name. The load uses an SDK NativeAd, and on
        // success the result is registered in PlacementManager as the rewarded adapter for the
        // placement.
        String sourceId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());
        LogUtils.logError(TAG,"loadTemplateNative");
        final NativeAd nativeAd = new NativeAd(getContext(),sourceId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                LogUtils.logError(TAG,"onMediaDownloaded");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The SDK error code and message only go to the log; the caller always gets the
                // fixed code -1.
                LogUtils.logError(TAG,"onError:errorCode:"+adError.getErrorCode()+"---message:"+adError.getErrorMessage());
                if(listener != null){
                    listener.onError(-1,"ad loadFailed");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.logError(TAG,"onAdLoaded:"+ad);
                // Only a callback for this exact ad object counts as a success; a null or
                // different Ad is reported to the caller as an error with "no source".
                if(ad != null && nativeAd == ad){
                    LogUtils.logError(TAG,"onAdLoaded:placementId:::"+ad.getPlacementId());
                    LogUtils.logError(TAG,"onAdLoaded:isAdInvalidated:::"+ad.isAdInvalidated());
                    LogUtils.logError(TAG,"onAdLoaded:adBodyText:::"+nativeAd.getAdBodyText());
                    LogUtils.logError(TAG,"onAdLoaded:adHeadLine:::"+nativeAd.getAdHeadline());
                    LogUtils.logError(TAG,"onAdLoaded:advertiserName:::"+nativeAd.getAdvertiserName());
                    LogUtils.logError(TAG,"onAdLoaded:adsocialContext:::"+nativeAd.getAdSocialContext());
                    LogUtils.logError(TAG,"onAdLoaded:sponsoredTranslation:::"+nativeAd.getSponsoredTranslation());
                    LogUtils.logError(TAG,"onAdLoaded:hasCallToAction:::"+nativeAd.hasCallToAction());
                    LogUtils.logError(TAG,"onAdLoaded:adCallToAction:::"+nativeAd.getAdCallToAction());
                    LogUtils.logError(TAG,"onAdLoaded:adChoicesImageUrl:::"+nativeAd.getAdChoicesImageUrl());
                    LogUtils.logError(TAG,"onAdLoaded:adChoicesText:::"+nativeAd.getAdChoicesText());
                    LogUtils.logError(TAG,"onAdLoaded:adChoicesImage:::"+nativeAd.getAdChoicesIcon());
                    LogUtils.logError(TAG,"onAdLoaded:adChoicesLinkUrl:::"+nativeAd.getAdChoicesLinkUrl());
                    LogUtils.logError(TAG,"onAdLoaded:adLinkDescription:::"+nativeAd.getAdLinkDescription());
                    // The AdAdapter description and the NativeAd are both stored under placementId
                    // before onLoaded runs, so they are already registered in PlacementManager
                    // when the caller is notified.
                    AdAdapter adInfo = new AdAdapter();
                    adInfo.setPlacementId(placementId);
                    adInfo.setSourceName("Facebook");
                    PlacementManager.getInstance().putRewardedAdapter(placementId,adInfo);
                    PlacementManager.getInstance().putNativeAd(placementId,nativeAd);
                    if(nativeAd!=null&&listener!=null){
                        listener.onLoaded(adInfo);
                    }else if(listener!=null){
                        listener.onError(-1,"no source");
                    }
                }else {
                    if(listener!=null){
                        listener.onError(-1,"no source");
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.logError(TAG,"onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtils.logError(TAG,"onLoggingImpression");
            }
        });
        // The listener is attached before loadAd starts the asynchronous request, so no SDK
        // callback can arrive before it is in place.
        nativeAd.loadAd();
    }

    @Override
    public void loadTemplateNative(final AdRequestParams adRequestParams, final String placementId, final int nativeType, final NativeLoadListener listener) {
        // Three outcomes depend on nativeType: 3 loads an SDK NativeBannerAd, 1 fails at once, and
        // any other value, for example 0 or 2, loads an SDK NativeAd.
        final String sourceId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());
        LogUtils.logError(TAG,"loadTemplateNative");

        // type 3 loads a native banner, type 1 is not supported, any other type loads a native ad
        if(nativeType==3){
            // This branch builds the ad with the inherited context field; the NativeAd branch
            // below uses getContext().
            final NativeBannerAd nativeAd = new NativeBannerAd(context,sourceId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    LogUtils.logError(TAG,"onMediaDownloaded");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    LogUtils.logError(TAG,"onError:errorCode:"+adError.getErrorCode()+"---message:"+adError.getErrorMessage());
                    // templateListeners is read when the callback fires, not when the load starts,
                    // so a listener registered for the placement during the load is still reached.
                    // An SDK error is passed to it as onReward.
                    if(templateListeners.get(placementId)!=null){
                        templateListeners.get(placementId).onReward();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LogUtils.logError(TAG,"onAdLoaded:"+ad);
                    if(ad != null && nativeAd == ad){
                        LogUtils.logError(TAG,"onAdLoaded:placementId:::"+ad.getPlacementId());
                        LogUtils.logError(TAG,"onAdLoaded:isAdInvalidated:::"+ad.isAdInvalidated());
                        LogUtils.logError(TAG,"onAdLoaded:adBodyText:::"+nativeAd.getAdBodyText());
                        LogUtils.logError(TAG,"onAdLoaded:adHeadLine:::"+nativeAd.getAdHeadline());
                        LogUtils.logError(TAG,"onAdLoaded:advertiserName:::"+nativeAd.getAdvertiserName());
                        LogUtils.logError(TAG,"onAdLoaded:adsocialContext:::"+nativeAd.getAdSocialContext());
                        LogUtils.logError(TAG,"onAdLoaded:sponsoredTranslation:::"+nativeAd.getSponsoredTranslation());
                        LogUtils.logError(TAG,"onAdLoaded:hasCallToAction:::"+nativeAd.hasCallToAction());
                        LogUtils.logError(TAG,"onAdLoaded:adCallToAction:::"+nativeAd.getAdCallToAction());
                        LogUtils.logError(TAG,"onAdLoaded:adChoicesImageUrl:::"+nativeAd.getAdChoicesImageUrl());
                        LogUtils.logError(TAG,"onAdLoaded:adChoicesText:::"+nativeAd.getAdChoicesText());
                        LogUtils.logError(TAG,"onAdLoaded:adChoicesImage:::"+nativeAd.getAdChoicesIcon());
                        LogUtils.logError(TAG,"onAdLoaded:adChoicesLinkUrl:::"+nativeAd.getAdChoicesLinkUrl());
                        LogUtils.logError(TAG,"onAdLoaded:adLinkDescription:::"+nativeAd.getAdLinkDescription());
                        // The AdSourceInfo holds the placement, the source name and the requested
                        // nativeType (3 here), so a consumer can tell which kind of ad
                        // PlacementManager holds. It is wrapped in a one-element list because
                        // onLoadSuccess takes a list.
                        AdSourceInfo nativeInfo = new AdSourceInfo();
                        nativeInfo.setPlacementId(placementId);
                        nativeInfo.setSourceName("Facebook");
                        nativeInfo.setSourceType(nativeType);
                        List<AdSourceInfo> nativeAdapterList = new ArrayList<>();
                        nativeAdapterList.add(nativeInfo);
                        PlacementManager.getInstance().putNativeAdapter(placementId,nativeInfo);
                        // Stored with putNativeBannerAd, while the other branch uses putNativeAd,
                        // so where the ad goes in PlacementManager depends on nativeType.
                        PlacementManager.getInstance().putNativeBannerAd(placementId,nativeAd);
                        if(nativeAd!=null&&listener!=null){
                            listener.onLoadSuccess(nativeAdapterList);
                        }else if(listener!=null){
                            listener.onLoadFailed();
                        }
                    }else {
                        if(listener!=null){
                            listener.onLoadFailed();
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    LogUtils.logError(TAG,"onAdClicked");
                    // SDK clicks reach the template listener as onEnd, and impressions further
                    // down reach it as onStart.
                    if(templateListeners.get(placementId)!=null){
                        templateListeners.get(placementId).onEnd();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    LogUtils.logError(TAG,"onLoggingImpression");
                    if(templateListeners.get(placementId)!=null){
                        templateListeners.get(placementId).onStart();
                    }
                }
            });
            nativeAd.loadAd();
        }else if(nativeType==1){
            // Type 1 fails synchronously: no SDK object is created and no request is sent.
            if(listener!=null){
                listener.onLoadFailed();
            }
        }else {
            // Same flow as the banner branch: logging, an identity check on the loaded ad,
            // registration in PlacementManager, then listener callbacks.
            final NativeAd nativeAd = new NativeAd(getContext(),sourceId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    LogUtils.logError(TAG,"onMediaDownloaded");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    LogUtils.logError(TAG,"onError:errorCode:"+adError.getErrorCode()+"---message:"+adError.getErrorMessage());
                    if(templateListeners.get(placementId)!=null){
                        templateListeners.get(placementId).onReward();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LogUtils.logError(TAG,"onAdLoaded:"+ad);
                    if(ad != null && nativeAd == ad){
                        LogUtils.logError(TAG,"onAdLoaded:placementId:::"+ad.getPlacementId());
                        LogUtils.logError(TAG,"onAdLoaded:isAdInvalidated:::"+ad.isAdInvalidated());
                        LogUtils.logError(TAG,"onAdLoaded:adBodyText:::"+nativeAd.getAdBodyText());
                        LogUtils.logError(TAG,"onAdLoaded:adHeadLine:::"+nativeAd.getAdHeadline());
                        LogUtils.logError(TAG,"onAdLoaded:advertiserName:::"+nativeAd.getAdvertiserName());
                        LogUtils.logError(TAG,"onAdLoaded:adsocialContext:::"+nativeAd.getAdSocialContext());
                        LogUtils.logError(TAG,"onAdLoaded:sponsoredTranslation:::"+nativeAd.getSponsoredTranslation());
                        LogUtils.logError(TAG,"onAdLoaded:hasCallToAction:::"+nativeAd.hasCallToAction());
                        LogUtils.logError(TAG,"onAdLoaded:adCallToAction:::"+nativeAd.getAdCallToAction());
                        LogUtils.logError(TAG,"onAdLoaded:adChoicesImageUrl:::"+nativeAd.getAdChoicesImageUrl());
                        LogUtils.logError(TAG,"onAdLoaded:adChoicesText:::"+nativeAd.getAdChoicesText());
                        LogUtils.logError(TAG,"onAdLoaded:adChoicesImage:::"+nativeAd.getAdChoicesIcon());
                        LogUtils.logError(TAG,"onAdLoaded:adChoicesLinkUrl:::"+nativeAd.getAdChoicesLinkUrl());
                        LogUtils.logError(TAG,"onAdLoaded:adLinkDescription:::"+nativeAd.getAdLinkDescription());
                        AdSourceInfo nativeInfo = new AdSourceInfo();
                        nativeInfo.setPlacementId(placementId);
                        nativeInfo.setSourceName("Facebook");
                        // For a request with nativeType 2, the stored AdSourceInfo records 2, so
                        // consumers see the type they asked for rather than a fixed value.
                        nativeInfo.setSourceType(nativeType);
                        List<AdSourceInfo> nativeAdapterList = new ArrayList<>();
                        nativeAdapterList.add(nativeInfo);
                        PlacementManager.getInstance().putNativeAdapter(placementId,nativeInfo);
                        // The ad is stored with putNativeAd, the same call loadVideo makes, under
                        // the same placement id key.
                        PlacementManager.getInstance().putNativeAd(placementId,nativeAd);
                        if(nativeAd!=null&&listener!=null){
                            listener.onLoadSuccess(nativeAdapterList);
                        }else if(listener!=null){
                            listener.onLoadFailed();
                        }
                    }else {
                        if(listener!=null){
                            listener.onLoadFailed();
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    LogUtils.logError(TAG,"onAdClicked");
                    if(templateListeners.get(placementId)!=null){
                        templateListeners.get(placementId).onEnd();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    LogUtils.logError(TAG,"onLoggingImpression");
                    if(templateListeners.get(placementId)!=null){
                        templateListeners.get(placementId).onStart();
                    }
                }
            });
            // Starts the asynchronous request once the listener is attached; the callbacks above
            // run later.
            nativeAd.loadAd();
        }
    }

    @Override
    public void registerNativeStateListener(String placementId, VideoStateListener videoStateListener) {
        super.registerNativeStateListener(placementId, videoStateListener);
    }

    @Override
    public void loadBannerAd(final AdRequestParams adRequestParams, final String placementId, final NoxBannerView bannerView,final BannerAdapterListener listener) {

        // The AdView is created with the banner view's own context, so bannerView must not be
        // null.
        final Context context = bannerView.getContext();
        final String sourceId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());

        LogUtils.logError(TAG,"loadBannerAd");

        // A null adRequestParams fails with "size error" before any size is checked or SDK object
        // is created.
        if(adRequestParams==null){
            if(listener!=null){
                listener.onAdFailed(-1,"size error");
            }
            return;
        }

        AdSize sizeType;
        // Only exact pairs are accepted: 320x50 maps to BANNER_HEIGHT_50, 320x100 to
        // BANNER_HEIGHT_90, and 300x250 to RECTANGLE_HEIGHT_250. Any other pair, such as 320x90,
        // is logged and fails with "size not support".
        if(adRequestParams.getWidth()==320&&adRequestParams.getHeight()==50){
            sizeType = AdSize.BANNER_HEIGHT_50;
            LogUtils.logError(TAG,"loadBannerAd----size50");
        }else if(adRequestParams.getWidth()==320&&adRequestParams.getHeight()==100){
            sizeType = AdSize.BANNER_HEIGHT_90;
            LogUtils.logError(TAG,"loadBannerAd----size90");
        }else if(adRequestParams.getWidth()==300&&adRequestParams.getHeight()==250){
            sizeType = AdSize.RECTANGLE_HEIGHT_250;
            LogUtils.logError(TAG,"loadBannerAd----size250");
        }else {
            LogUtils.logError(TAG,"loadBannerAd----size---width:"+adRequestParams.getWidth()+"---height:"+adRequestParams.getHeight());
            if(listener!=null){
                listener.onAdFailed(-1,"size not support");
            }
            return;
        }

        // The SDK view is created here but is only attached to bannerView after a successful load.
        final AdView banner = new AdView(context,sourceId,sizeType);
        banner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if(listener!=null){
                    // Unlike the native paths, banner failures pass the SDK's own error code and
                    // message on to the listener.
                    listener.onAdFailed(adError.getErrorCode(),adError.getErrorMessage());
                }
                LogUtils.logError(TAG,"banner onError");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The banner is centred in the container at wrap-content size.
                RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Clearing the container first means repeated loads into the same NoxBannerView
                // leave only the newest banner in it.
                bannerView.removeAllViews();
                bannerView.addView(banner,contentLayoutParams);
                if(listener!=null){
                    // A new, empty BannerAdapter is passed on each successful load; no data from
                    // the SDK ad is copied into it.
                    BannerAdapter bannerAdInfo = new BannerAdapter();
                    listener.onAdLoaded(bannerAdInfo);
                }
                LogUtils.logError(TAG,"banner onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // SDK clicks are passed to the banner listener as onAdClosed, and impressions
                // below are passed as onAdOpened.
                if(listener!=null){
                    listener.onAdClosed();
                }
                LogUtils.logError(TAG,"banner onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if(listener!=null){
                    listener.onAdOpened();
                }
                LogUtils.logError(TAG,"banner onLoggingImpression");
            }
        });
        // Starts the asynchronous banner request once the listener is attached.
        banner.loadAd();
    }

    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        // The containsKey check returns false for a placement never seen, so a missing key never
        // reaches the unboxing of get. This class only ever writes false into availableMap.
        if(availableMap.containsKey(placementId)) {
            return availableMap.get(placementId);
        }else {
            return false;
        }
    }

    @Override
    public boolean isVideoAvailable(String placementId) {
        // Reads the same map as isRewardedVideoAvailable, so both checks give the same answer for
        // a placement whichever load path wrote it.
        if(availableMap.containsKey(placementId)) {
            return availableMap.get(placementId);
        }else {
            return false;
        }
    }

    @Override
    public boolean isBannerAvailable() {
        // Always false, whatever banner loads have succeeded.
        return false;
    }
}
