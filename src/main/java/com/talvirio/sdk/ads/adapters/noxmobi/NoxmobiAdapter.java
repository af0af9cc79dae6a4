/*
 * Connects the ad-network adapter interface to three shared services looked up from ServiceLocator
 * by key: a rewarded context for interstitial, rewarded and generic video loads and shows, a
 * native loader, and a banner context. The hasLoad map tracks each placement: true after a load
 * starts, false after a show. availableMap holds the availability the rewarded context reports
 * through the listener registered in init. A placement counts as available only when both maps
 * agree, so init must run before loads and shows.
 */
package com.talvirio.sdk.ads.adapters.noxmobi;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.entity.AdNetWorkEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdAdapter;
import unnamed.AdInitCallback;
import unnamed.BannerAdapterListener;
import unnamed.AdLoadCallback;
import unnamed.LoadCallback;
import unnamed.AdSourceInfo;
import unnamed.NativeAdError;
import unnamed.AbstractAdapter;
import unnamed.AdapterState;
import unnamed.AvailableListener;
import unnamed.BannerContext;
import unnamed.BaseContext;
import unnamed.LoadListener;
import unnamed.LogUtils;
import unnamed.NativeAdLoadListener;
import unnamed.NativeAdLoader;
import unnamed.NativeLoadListener;
import unnamed.RewardedContext;
import unnamed.ServiceLocator;
import unnamed.VideoInitCallback;
import unnamed.VideoShowListener;
import unnamed.AdRequestParams;

public class NoxmobiAdapter extends AbstractAdapter {

    /**
     * Set to true in the constructor and never changed in this class, so isBannerAvailable always
     * reports true.
     */
    private boolean isBannerAvailable;

    public NoxmobiAdapter(String network) {
        super(network);
        isBannerAvailable = true;
    }

    public static NoxmobiAdapter setupAdapter(String network) {
        return new NoxmobiAdapter(network);
    }

    @Override
    public void init(BaseContext context, AdNetWorkEntity adUnitConfig, AvailableListener listener) {
        // The base init runs first, then the video callback, then the availability listener. The
        // listener must be in place before any load so that readiness reports reach availableMap.
        super.init(context, adUnitConfig, listener);
        initRewardedVideo();
        registerVideoPlacementAvailable(listener);
    }

    /**
     * register for video available status changes
     */
    public void registerVideoPlacementAvailable(AvailableListener listener) {
        RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
        // The wrapper writes each report into availableMap before forwarding it, so later
        // isRewardedVideoAvailable calls can answer without asking the context. A null outer
        // listener still gets its reports recorded.
        rewardedContext.setAvailableListener(new AvailableListener() {
            @Override
            public void onVideoPlacementAvailableListener(String placement, boolean isAvailable) {

                LogUtils.logError("NoxmobiAdapter", "available----placementId:" + placement + "---available:" + isAvailable);

                availableMap.put(placement, isAvailable);

                if (listener != null) {
                    listener.onVideoPlacementAvailableListener(placement, isAvailable);
                }
            }
        });
    }


    @Override
    public void loadInterstitialAd(AdRequestParams adRequestParams, final String placementId, final LoadListener listener) {
        // Marks the placement as loading. A later show resets the flag, and the success callback
        // below checks it.
        hasLoad.put(placementId, true);

        RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
        rewardedContext.prepareAdFromCache(placementId, this, new LoadListener() {
            @Override
            public void onLoadSuccess(AdAdapter adInfo) {

                LogUtils.logError("NoxmobiAdapter", "loadVideo Success ");

                // If the placement was shown after this load started, hasLoad is now false and the
                // late success is dropped. Failures below are always forwarded.
                if (hasLoad.containsKey(placementId) && !hasLoad.get(placementId)) {
                    return;
                }

                if (listener != null) {
                    listener.onLoadSuccess(adInfo);
                }
            }

            @Override
            public void onLoadFailed(int errorCode, String desc) {
                if (listener != null) {
                    listener.onLoadFailed(errorCode, desc);
                }
            }
        });
    }

    /**
     * load Rewarded Video,need init first
     */
    @Override
    public void loadRewardedVideo(AdRequestParams adRequestParams, final String placementId, final LoadListener listener) {
        // Same load bookkeeping as the interstitial path, but this uses prepareAd rather than
        // prepareAdFromCache.
        hasLoad.put(placementId, true);

        RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
        rewardedContext.prepareAd(placementId, this, new LoadListener() {
            @Override
            public void onLoadSuccess(AdAdapter adInfo) {

                LogUtils.logError("NoxmobiAdapter", "loadRewarded Success");

                // Drops a success that arrives after a show of this placement, for example load,
                // then show, then success. In that case the listener never hears the success.
                if (hasLoad.containsKey(placementId) && !hasLoad.get(placementId)) {
                    return;
                }

                if (listener != null) {
                    listener.onLoadSuccess(adInfo);
                }
            }

            @Override
            public void onLoadFailed(int errorCode, String desc) {
                if (listener != null) {
                    listener.onLoadFailed(errorCode, desc);
                }
            }
        });
    }

    /**
     * Init Video Ad
     */
    private void initVideo() {
        final RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
        // A failed setup marks the whole adapter NOT_AVAILABLE. A successful one changes nothing.
        rewardedContext.setupAdCallback(this, new AdInitCallback() {
            public void onInitSuccess() {

            }

            public void onInitFailed() {
                setState(AdapterState.NOT_AVAILABLE);
            }
        });
    }


    /**
     * Init Rewarded Video Ad
     */
    public void initRewardedVideo() {

        RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
        // Called from init. A failed video setup marks the whole adapter NOT_AVAILABLE, while
        // success leaves the state untouched.
        rewardedContext.setupVideoCallback(this, new VideoInitCallback() {
            public void onInitSuccess() {

            }

            public void onInitFailed() {
                setState(AdapterState.NOT_AVAILABLE);
            }
        });
    }

    @Override
    public void loadVideo(AdRequestParams adRequestParams, String placementId, final AdLoadCallback listener) {
        RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");

        // The listener is set on the context before loadRewardDetail starts, so a result that comes back
        // synchronously still reaches the callback.
        rewardedContext.addLoadListener(placementId, new LoadCallback() {
            @Override
            public void loadSuccess(AdAdapter adInfo) {

                if (adInfo != null) {
                    // Results are tagged with this network's name before they are passed upward; a
                    // null adInfo is forwarded unchanged.
                    adInfo.setSourceName("Noxmobi");
                }

                if (listener != null) {
                    listener.onLoaded(adInfo);
                }
            }

            @Override
            public void loadFailed(int errCode, String message) {
                if (listener != null) {
                    // The context's own error code and message are replaced by fixed values, so
                    // callers always see code 1.
                    listener.onError(1, "load ad failed");
                }
            }
        });

        rewardedContext.loadRewardDetail(adRequestParams, placementId, false, false);
    }


    @Override
    public void loadTemplateNative(AdRequestParams adRequestParams, String placementId, int nativeType, final NativeLoadListener listener) {

        // The listener is set on the shared native loader before the load is started, so results
        // from this request reach this call's listener.
        NativeAdLoader nativeAdLoader = (NativeAdLoader) ServiceLocator.get("aiad_native_context");

        nativeAdLoader.setListener(new NativeAdLoadListener() {
            @Override
            public void onNativeAdLoadSuccess(List<AdSourceInfo> list) {
                if (listener != null) {
                    listener.onLoadSuccess(list);
                }
            }

            @Override
            public void onNativeAdLoadFailed(NativeAdError adError) {
                if (listener != null) {
                    // The NativeAdError is not passed on; callers learn only that the load failed.
                    listener.onLoadFailed();
                }
            }
        });

        // The loader takes a list of placement ids. Here it always holds just the one requested
        // id.
        List<String> pids = new ArrayList<>();
        pids.add(placementId);
        nativeAdLoader.loadNativeAds(adRequestParams, pids, nativeType);
    }


    @Override
    public void loadBannerAd(AdRequestParams adRequestParams, String placementId, NoxBannerView noxBannerView, final BannerAdapterListener adListener) {
        final BannerContext bannerContext = (BannerContext) ServiceLocator.get("aiad_banner_context");

        // Banner loading is handed to the banner context with the caller's listener, and no state
        // is recorded here.
        bannerContext.loadBannerAd(adRequestParams, placementId, noxBannerView, adListener);

    }


    /**
     * show rewarded video, need load and placement is available
     */
    @Override
    public void showRewardedVideo(String placementId, VideoShowListener showListener) {
        // Clearing hasLoad before the show makes the availability checks return false until the
        // next load. It also causes any pending load success for this placement to be dropped.
        hasLoad.put(placementId, false);

        RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
        rewardedContext.showRewardedVideo(placementId, showListener);

    }

    /**
     * show full screen video, need load and placement is available
     */
    @Override
    public void showFullScreenVideo(String placementId, VideoShowListener showListener) {
        // Same reset as in showRewardedVideo, so a full-screen show also consumes the loaded
        // state.
        hasLoad.put(placementId, false);
        RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
        rewardedContext.showFullScreenVideo(placementId, showListener);
    }

    @Override
    public boolean isRewardedVideoAvailable(String placementId) {

        LogUtils.logError("NoxmobiAdapter", "isRewardedVideoAvailable" + hasLoad.get(placementId));
        LogUtils.logError("NoxmobiAdapter", "isRewardedVideoAvailable" + availableMap.get(placementId));

        // All three conditions are needed. For a placement that was loaded and then reported
        // available, the call returns true. After a show, hasLoad is false, so it returns false
        // even though availableMap still says true.
        if (hasLoad.containsKey(placementId) && hasLoad.get(placementId) && availableMap.containsKey(placementId)) {
            return availableMap.get(placementId);
        }

        return false;
    }

    @Override
    public boolean isVideoAvailable(String placementId) {

        // Same rule as isRewardedVideoAvailable, without the logging.
        if (hasLoad.containsKey(placementId) && hasLoad.get(placementId) && availableMap.containsKey(placementId)) {
            return availableMap.get(placementId);
        }

        return false;
    }

    @Override
    public boolean isBannerAvailable() {
        return isBannerAvailable;
    }
}
