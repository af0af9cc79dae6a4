/*
 * Bridges the SDK's placement-based ad calls to the Google Mobile Ads library for interstitials,
 * rewarded video, native app-install ads and banners. Each load resolves the network unit id for a
 * placement through PlacementManager.findSourceId, starts a library request, and reports the
 * outcome later through listener objects attached to the library's ad objects. Two inherited
 * per-placement maps gate availability: hasLoad turns true when a load starts and false when a
 * show is requested, and availableMap records whether the last load succeeded. Both must be true
 * for the availability checks. Show methods put the caller's VideoShowListener into the inherited
 * videoShowListeners map before showing, so the callbacks created at load time can reach it.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.widget.RelativeLayout;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.entity.AdNetWorkEntity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AbstractAdapter;
import unnamed.BannerAdapterListener;
import unnamed.AdLoadCallback;
import unnamed.AdAdapter;
import unnamed.AdRequestParams;
import unnamed.AdSourceInfo;
import unnamed.AdapterManager;
import unnamed.AvailableListener;
import unnamed.BannerAdapter;
import unnamed.BaseContext;
import unnamed.LoadListener;
import unnamed.LogUtils;
import unnamed.NativeLoadListener;
import unnamed.ServiceLocator;
import unnamed.PlacementManager;
import unnamed.RewardedContext;
import unnamed.VideoShowListener;

/**
 * Extends AbstractAdapter, through which this class gets the context, availableListener and the
 * shared per-placement maps hasLoad, availableMap, videoShowListeners and templateListeners that
 * it reads and writes but does not declare.
 */
public class AdMobAdapter extends AbstractAdapter {
    private static final String TAG = "AdMobAdapter";

    private static final String ADMOB_TEST = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";

    /**
     * One InterstitialAd per placement id. Each loadInterstitialAd call builds a fresh object and
     * overwrites the entry, so showFullScreenVideo always works on the object from the most recent
     * load.
     */
    private Map<String, InterstitialAd> interstitialAds = new HashMap<>();
    /**
     * Rewarded video objects keyed by placement, written by loadRewardedVideo and read by
     * showRewardedVideo. A placement with no entry makes the show take its failure path at once.
     */
    private Map<String, RewardedVideoAd> rewardedVideoAds = new HashMap<>();

    /**
     * Only constructs the adapter under the given name; no library setup happens until init is
     * called.
     */
    public static AdMobAdapter setupAdapter(String adapterName) {
        return new AdMobAdapter(adapterName);
    }

    public AdMobAdapter(String adapterName) {
        super(adapterName);
    }

    @Override
    public void init(BaseContext context, AdNetWorkEntity adNetWorkEntity, AvailableListener listener) {
        // The base class is initialized before the ad library, and the value from getGameId is the
        // id handed to MobileAds.initialize.
        super.init(context, adNetWorkEntity, listener);
        MobileAds.initialize(context.getContext(), adNetWorkEntity.getGameId());
        LogUtils.logDebug(TAG, "init");
    }

    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        // A placement never loaded, or whose ad has already been passed to a show call, reports
        // false even if availableMap still holds true. For example, a successful load gives
        // hasLoad true and availableMap true, so the result is true; after showRewardedVideo sets
        // hasLoad false, it is false until the next load.
        if (!hasLoad.containsKey(placementId) || hasLoad.get(placementId) == false) {
            return false;
        }

        // With no recorded load outcome yet, for instance while the first load is still in flight,
        // the result is false.
        if (availableMap.containsKey(placementId)) {
            return availableMap.get(placementId);
        }
        return false;
    }

    @Override
    public void loadInterstitialAd(AdRequestParams requestParams, final String placementId, final LoadListener listener) {
        // Marking the placement as loading first lets onAdLoaded tell a current load from one
        // overtaken by a show call.
        hasLoad.put(placementId, true);
        final InterstitialAd interstitialAd = new InterstitialAd(getContext());
        // Stored before the request starts, so the map can hold an object that has not finished
        // loading; showFullScreenVideo checks isLoaded for that reason.
        interstitialAds.put(placementId, interstitialAd);
        interstitialAd.setAdUnitId(PlacementManager.getInstance().findSourceId(placementId, getAdapterName()));
        // The listener captures placementId and the caller's LoadListener. The show-related
        // callbacks look up the VideoShowListener by placement when each event fires, because it
        // is only registered once showFullScreenVideo runs.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onRewarded();
                }
                // Capping update and adapter reset for this placement happen only after the show
                // listener, if any, has been called.
                PlacementManager.getInstance().updateCapping(context, placementId);
                AdapterManager.getInstance().resetAdapters(placementId);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Failure clears availability and passes the library's own error code on to the
                // load listener. Unlike the rewarded path, availableListener is not told here.
                availableMap.put(placementId, false);
                if (listener != null) {
                    listener.onLoadFailed(errorCode, "third load failed");
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onVideoStart();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // a load that finishes after the ad was shown is ignored
                if (hasLoad.containsKey(placementId)) {
                    if (hasLoad.get(placementId) == false) {
                        return;
                    }
                }

                // Only a load that is still current gets here. It marks the placement available
                // and reports success with a new AdAdapter that carries just the placement id.
                availableMap.put(placementId, true);
                if (listener != null) {
                    AdAdapter adLoadInfo = new AdAdapter();
                    adLoadInfo.setPlacementId(placementId);
                    listener.onLoadSuccess(adLoadInfo);
                }
            }


            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onVideoClicked();
                }
            }
        });
        // The request has no targeting set; its outcome arrives only through the listener attached
        // above.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean isVideoAvailable(String placementId) {
        // Same gate as isRewardedVideoAvailable: hasLoad must be true and the last recorded load
        // outcome must be true, and a missing key in either map gives false.
        if (!hasLoad.containsKey(placementId) || hasLoad.get(placementId) == false) {
            return false;
        }

        if (availableMap.containsKey(placementId)) {
            return availableMap.get(placementId);
        }
        return false;
    }

    @Override
    public void showFullScreenVideo(String placementId, VideoShowListener videoShowListener) {
        // Clearing hasLoad before showing has two effects: isVideoAvailable now returns false for
        // this placement, and a load result that arrives later is dropped by onAdLoaded.
        hasLoad.put(placementId, false);
        // Registered before show so the interstitial callbacks, which look listeners up by
        // placement, can find it.
        videoShowListeners.put(placementId, videoShowListener);
        InterstitialAd interstitialAd = interstitialAds.get(placementId);
        if (interstitialAd != null) {
            // Only an object that has finished loading is shown. A missing or still-loading ad
            // falls through to the failure path.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                return;
            }
        }
        // Failure path: availability is cleared, availableListener is told the placement is
        // unavailable, and the show listener gets code -1. If a null listener was passed in, no
        // failure callback is made.
        availableMap.put(placementId, false);
        if (availableListener != null) {
            availableListener.onVideoPlacementAvailableListener(placementId, false);
        }
        if (videoShowListeners.get(placementId) != null) {
            videoShowListeners.get(placementId).onShowFailed(-1, "third source error");
        }

    }

    @Override
    public void loadRewardedVideo(AdRequestParams requestParams, final String placementId, final LoadListener listener) {
        // Same bookkeeping as the interstitial load: hasLoad is set and the object is stored
        // before the request, so a later show finds it even while loading.
        hasLoad.put(placementId, true);
        RewardedVideoAd mAd = MobileAds.getRewardedVideoAdInstance(getContext());
        rewardedVideoAds.put(placementId, mAd);
        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // hasLoad is false once showRewardedVideo has run, so a result landing after that
                // is dropped without touching availableMap or the load listener.
                if (!hasLoad.get(placementId)) {
                    return;
                }
                availableMap.put(placementId, true);
                if (listener != null) {
                    AdAdapter adLoadInfo = new AdAdapter();
                    adLoadInfo.setPlacementId(placementId);
                    listener.onLoadSuccess(adLoadInfo);
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {
                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onVideoStart();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onRewarded();
                }
                // Same order as the interstitial close: the show listener is called first, then
                // the capping update and adapter reset for the placement.
                PlacementManager.getInstance().updateCapping(context, placementId);
                AdapterManager.getInstance().resetAdapters(placementId);
            }

            // The reward amount is read from the library's RewardItem and passed on as a string.
            // The placement callback on the object registered in ServiceLocator under
            // "aiad_rewarded_context" runs even when no show listener is registered.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (videoShowListeners.get(placementId) != null) {
                    int amount = rewardItem.getAmount();
                    videoShowListeners.get(placementId).onShowFailedWithPlacement(String.valueOf(amount), placementId);
                }
                ((RewardedContext) ServiceLocator.get("aiad_rewarded_context")).invokeCallbackForPlacement(placementId);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // Unlike the interstitial path, a failure here also tells availableListener the
                // placement is unavailable, before the load listener receives the library's error
                // code.
                availableMap.put(placementId, false);
                if (availableListener != null) {
                    availableListener.onVideoPlacementAvailableListener(placementId, false);
                }
                if (listener != null) {
                    listener.onLoadFailed(errorCode, "third load failed");
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onVideoClosed();
                }
            }
        });
        // The rewarded object takes its unit id with each loadAd call rather than through a
        // setter, so the id is resolved again on every load.
        mAd.loadAd(PlacementManager.getInstance().findSourceId(placementId, getAdapterName()), new AdRequest.Builder().build());
    }

    @Override
    public void showRewardedVideo(String placementId, VideoShowListener listener) {
        // Same sequence as showFullScreenVideo: hasLoad is cleared and the listener is registered
        // before the show. A missing or not-yet-loaded ad takes the failure path with code -1.
        hasLoad.put(placementId, false);
        videoShowListeners.put(placementId, listener);
        RewardedVideoAd rewardedVideoAd = rewardedVideoAds.get(placementId);
        if (rewardedVideoAd != null) {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
                return;
            }
        }
        availableMap.put(placementId, false);
        if (availableListener != null) {
            availableListener.onVideoPlacementAvailableListener(placementId, false);
        }
        if (videoShowListeners.get(placementId) != null) {
            videoShowListeners.get(placementId).onShowFailed(-1, "third source error");
        }
    }

    @Override
    public void loadVideo(AdRequestParams requestParams, final String placementId, final AdLoadCallback listener) {
        // This native path sets hasLoad, but loadTemplateNative leaves it untouched.
        hasLoad.put(placementId, true);
        String sourceId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());

        // Only app-install native ads are requested. The loaded ad is not handed to the caller
        // directly; it is kept in PlacementManager under the placement id, next to an AdAdapter
        // that names the source as AdMob.
        AdLoader adLoader = new AdLoader.Builder(getContext(), sourceId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        // A null ad is reported as error -1 with "no source" rather than as a
                        // success.
                        if (nativeAppInstallAd != null) {
                            LogUtils.logDebug(TAG, "adload finish:" + nativeAppInstallAd);
                            LogUtils.logDebug(TAG, "adload finish:headline:::" + nativeAppInstallAd.getHeadline());
                            LogUtils.logDebug(TAG, "adload finish:icon:::" + nativeAppInstallAd.getIcon());
                            LogUtils.logDebug(TAG, "adload finish:images:::" + nativeAppInstallAd.getImages());
                            LogUtils.logDebug(TAG, "adload finish:starRating:::" + nativeAppInstallAd.getStarRating());
                            LogUtils.logDebug(TAG, "adload finish:adChoicesInfo:::text::::" + nativeAppInstallAd.getAdChoicesInfo());
                            LogUtils.logDebug(TAG, "adload finish:body::::" + nativeAppInstallAd.getBody());
                            LogUtils.logDebug(TAG, "adload finish:calltoAction::::" + nativeAppInstallAd.getCallToAction());

                            AdAdapter sourceInfo = new AdAdapter();
                            sourceInfo.setPlacementId(placementId);
                            sourceInfo.setSourceName("AdMob");

                            // Both entries are stored before onLoaded fires, so they are already
                            // in PlacementManager when the callback runs.
                            PlacementManager.getInstance().putRewardedAdapter(placementId, sourceInfo);
                            PlacementManager.getInstance().putNativeAppInstallAd(placementId, nativeAppInstallAd);
                            if (listener != null) {
                                listener.onLoaded(sourceInfo);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(-1, "no source");
                            }
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        LogUtils.logDebug(TAG, "onAdClosed");
                    }

                    // The library's error code is not passed on; the callback always receives -1.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        LogUtils.logDebug(TAG, "onAdFailedToLoad");
                        if (listener != null) {
                            listener.onError(-1, "load source failed");
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        LogUtils.logDebug(TAG, "onAdClosed");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        LogUtils.logDebug(TAG, "onAdOpened");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        LogUtils.logDebug(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        LogUtils.logDebug(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        LogUtils.logDebug(TAG, "onAdImpression");
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void loadTemplateNative(AdRequestParams requestParams, final String placementId, final int nativeType, final NativeLoadListener listener) {

        LogUtils.logDebug(TAG, "loadTemplateNative");

        // Unlike loadVideo, no hasLoad entry is written, so template loads do not change the
        // availability checks.
        String sourceId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());

        AdLoader adLoader = new AdLoader.Builder(getContext(), sourceId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        if (nativeAppInstallAd != null) {
                            LogUtils.logDebug(TAG, "adload finish:" + nativeAppInstallAd);
                            LogUtils.logDebug(TAG, "adload finish:headline:::" + nativeAppInstallAd.getHeadline());
                            LogUtils.logDebug(TAG, "adload finish:icon:::" + nativeAppInstallAd.getIcon());
                            LogUtils.logDebug(TAG, "adload finish:images:::" + nativeAppInstallAd.getImages());
                            LogUtils.logDebug(TAG, "adload finish:starRating:::" + nativeAppInstallAd.getStarRating());
                            LogUtils.logDebug(TAG, "adload finish:adChoicesInfo:::text::::" + nativeAppInstallAd.getAdChoicesInfo());
                            LogUtils.logDebug(TAG, "adload finish:body::::" + nativeAppInstallAd.getBody());
                            LogUtils.logDebug(TAG, "adload finish:calltoAction::::" + nativeAppInstallAd.getCallToAction());

                            // The source type is the nativeType passed in by the caller. The
                            // single result is wrapped in a one-element list because
                            // NativeLoadListener.onLoadSuccess takes a list.
                            AdSourceInfo sourceInfo = new AdSourceInfo();
                            sourceInfo.setPlacementId(placementId);
                            sourceInfo.setSourceName("AdMob");
                            sourceInfo.setSourceType(nativeType);

                            List<AdSourceInfo> sourceInfos = new ArrayList<>();
                            sourceInfos.add(sourceInfo);

                            // Stored through putNativeAdapter, whereas loadVideo uses
                            // putRewardedAdapter for its results.
                            PlacementManager.getInstance().putNativeAdapter(placementId, sourceInfo);
                            PlacementManager.getInstance().putNativeAppInstallAd(placementId, nativeAppInstallAd);
                            if (listener != null) {
                                listener.onLoadSuccess(sourceInfos);
                            }
                        } else {
                            if (listener != null) {
                                listener.onLoadFailed();
                            }
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        LogUtils.logDebug(TAG, "onAdClosed");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        LogUtils.logDebug(TAG, "onAdFailedToLoad");

                        if (templateListeners.get(placementId) != null) {
                            templateListeners.get(placementId).onReward();
                        }


                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        LogUtils.logDebug(TAG, "onAdClosed");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        LogUtils.logDebug(TAG, "onAdOpened");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        LogUtils.logDebug(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        LogUtils.logDebug(TAG, "onAdClicked");
                        if (templateListeners.get(placementId) != null) {
                            templateListeners.get(placementId).onEnd();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        LogUtils.logDebug(TAG, "onAdImpression");
                        // templateListeners is looked up by placement only when each event fires,
                        // and nothing in this class adds entries to it.
                        if (templateListeners.get(placementId) != null) {
                            templateListeners.get(placementId).onStart();
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().setImageOrientation(2).build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void loadBannerAd(AdRequestParams requestParams, String placementId, final NoxBannerView parentView, final BannerAdapterListener listener) {
        LogUtils.logDebug(TAG, "loadBannerAd");
        // The ad view is built with the banner container's context rather than the adapter's
        // getContext().
        Context context = parentView.getContext();


        String bannerId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());

	    // The AdView is created before the size check. A null requestParams therefore reports
	    // "size error" with code -1 and returns without loading or attaching the view.
	    final AdView mAdView = new AdView(context);
	    mAdView.setAdUnitId(bannerId);

	    if (requestParams == null) {
	    	if (listener != null) {
			    listener.onAdFailed(-1, "size error");
		    }
		    return;
	    }
	    // Only exact sizes map to fixed library sizes: 320x50 gives BANNER, 320x100 gives
	    // LARGE_BANNER and 300x250 gives MEDIUM_RECTANGLE. Anything else, such as 728x90 or
	    // 320x60, falls back to SMART_BANNER.
	    if(requestParams.getWidth()==320&&requestParams.getHeight()==50){
		    mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
	    }else if(requestParams.getWidth()==320&&requestParams.getHeight()==100){
		    mAdView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
	    }else if(requestParams.getWidth()==300&&requestParams.getHeight()==250){
		    mAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
	    }else {
		    mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
	    }
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtils.logDebug(TAG, "banner onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A constant -1 replaces the library's error code in the failure report.
                if (listener != null) {
                    listener.onAdFailed(-1, "third load error");
                }
                LogUtils.logDebug(TAG, "banner onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                LogUtils.logDebug(TAG, "banner onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.logDebug(TAG, "banner onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
		        // The view is attached only on success. The container is emptied first so a
		        // previous banner is replaced rather than stacked, and the new view is centered at
		        // its wrapped size. A failed load leaves whatever the container already showed.
		        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
		        );
		        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                parentView.removeAllViews();
                parentView.addView(mAdView, params);
                if (listener != null) {
	                // The BannerAdapter passed back has none of its fields set here.
	                BannerAdapter bannerInfo = new BannerAdapter();
                    listener.onAdLoaded(bannerInfo);
                }
                LogUtils.logDebug(TAG, "banner onAdLoaded");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (listener != null) {
                    listener.onAdClosed();
                }
                LogUtils.logDebug(TAG, "banner onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (listener != null) {
                    listener.onAdOpened();
                }
                LogUtils.logDebug(TAG, "banner onAdImpression");
            }
        });
        // The listener is attached before loadAd, so the callbacks above receive this request's
        // outcome.
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean isBannerAvailable() {
        return false;
    }


}
