/*
 * Loads one video ad for a placement. loadRewardDetail builds an SDKRequestEntity from the
 * optional size, app key, token and region, and AdRequester sends it. A usable response becomes a
 * VideoAdInfo inside an AdAdapter, which is registered with PlacementManager under the placement.
 * With download true, the media file and companion images are prefetched before success is
 * reported; otherwise success is reported right after registering. Failures may schedule a retry
 * through PlacementManager and are reported to adLoadListener, which setAdLoadListener must
 * install before load is called.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.entity.SDKVideoAdCompanionadEntity;
import com.talvirio.sdk.entity.SDKVideoAdEntity;
import com.talvirio.sdk.entity.SDKVideoAdResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rewarded广告加载器
 */
public class RewardedAdLoader {

    /**
     * Supplies the region that goes into the request as geo.
     */
    private BaseContext parentContext;
    /**
     * Application context taken from rewardedContext. It is used for the request entity, the cache
     * path lookup and prefetching.
     */
    private Context appContext;
    private AdRequester adRequester;
    /**
     * Null until setAdLoadListener is called. Every notification checks it, so a load without a
     * listener still registers the adapter but tells no one.
     */
    private LoadCallback adLoadListener;
    private RewardedContext rewardedContext;

    public RewardedAdLoader(BaseContext parent, RewardedContext rewardedContext) {
        parentContext = parent;
        this.rewardedContext = rewardedContext;
        this.appContext = rewardedContext.getContext();
        adRequester = new AdRequester(rewardedContext);
    }

    /**
     * Same as loadRewardDetail with no size parameters, so setW and setH are never called.
     */
    public void load(String placementId, boolean retry, boolean download) {
        loadRewardDetail(null, placementId, retry, download);
    }

    public void loadRewardDetail(AdRequestParams adRequestParams, final String placementId, final boolean retry, final boolean download) {
        LogUtils.logError("RewardedAgent", "loadRewardDetail----placementId:" + placementId);
        // The 'start' report goes out before any request is built, so every call is counted even
        // if the request later fails.
        AdEventReporter.getInstance().reportRequestResult(placementId, "start");

        final SDKRequestEntity requestEntity = new SDKRequestEntity();
        // Size is copied only when params exist and AdRequestParams.isEmpty reports false.
        if (adRequestParams != null && !adRequestParams.isEmpty()) {
            requestEntity.setW(adRequestParams.getWidth());
            requestEntity.setH(adRequestParams.getHeight());
        }
        requestEntity.initRequestEntity(appContext, rewardedContext.getAppEntity().getAppkey(), placementId, rewardedContext.getAppEntity().getToken());
        requestEntity.setGeo(parentContext.getRegion());

        adRequester.requestVideoAd(requestEntity, new ResultCallback<SDKVideoAdResponseEntity>() {
            @Override
            public void onSuccess(ListResult<SDKVideoAdResponseEntity> listResult) {
                // Only the first item of the list result is used. onAdLoadSuccess treats a null
                // first item as a failed load.
                onAdLoadSuccess(placementId, listResult.first(), retry, download);
            }

            @Override
            public void onFailure(ListResult<SDKVideoAdResponseEntity> listResult) {
                // The server's error number and message go to onAdLoadFailed unchanged.
                onAdLoadFailed(placementId, listResult.getErrNum(), listResult.getMessage(), retry);
            }
        });
    }

    /**
     * Runs for every answered request and decides the outcome. A null response and a missing video
     * entry are failures. Otherwise the adapter is registered and success is reported either now
     * or after prefetching.
     */
    private void onAdLoadSuccess(final String placementId, SDKVideoAdResponseEntity response, boolean retry, boolean download) {
        LogUtils.logError("RewardedAgent", "onAdLoadSuccess");
        if (response == null) {
            if (retry) {
                PlacementManager.getInstance().scheduleLoadRetry(placementId);
            }
            // In this branch the listener hears loadFailed even when a retry has just been
            // scheduled.
            if (adLoadListener != null) adLoadListener.loadFailed(-1, "failed");
            LogUtils.logError("RewardedAgent", "onAdLoadSuccess---failed--response null---available:not set --canRetry:" + retry);
            return;
        }

        SDKVideoAdEntity adEntity = response.getVideoAd();
        VideoAdInfo info = buildAdInfo(adEntity);
        // buildAdInfo returns null exactly when getVideoAd is null, so both tests catch the same
        // case.
        if (info == null || response.getVideoAd() == null) {
            // With retry on, this branch schedules the retry and returns, so the listener hears
            // nothing. loadFailed is sent only when retry is off.
            if (retry) {
                PlacementManager.getInstance().scheduleLoadRetry(placementId);
                return;
            }
            if (adLoadListener != null) adLoadListener.loadFailed(-1, "failed");
            LogUtils.logError("RewardedAgent", "onAdLoadSuccess---failed---adEntity null---available:not set --canRetry:" + retry);
            return;
        }

        LogUtils.logError("RewardedAgent", "onAdLoadSuccess111111");
        // 'success' means a usable ad arrived. 'cache_success' follows later, and only on the
        // download path.
        AdEventReporter.getInstance().reportRequestResult(placementId, "success");

        final AdAdapter adapter = new AdAdapter();
        adapter.setPlacementId(placementId);
        adapter.setBidid(response.getBidid());
        adapter.setImpid(response.getImpid());
        adapter.setBidRequestId(response.getBidRequestId());
        adapter.setAdType(response.getAdType());
        adapter.setVideoAdInfo(info);
        // The adapter goes into one of two PlacementManager maps by ad type: 3 into the
        // interstitial map, 1 into the rewarded map. Any other type is not stored but still
        // proceeds to report success below.
        if (response.getAdType() == 3) {
            LogUtils.logError("RewardedAgent", "addRewardedVideo source---placement:" + placementId);
            PlacementManager.getInstance().putInterstitialAdapter(placementId, adapter);
        } else if (response.getAdType() == 1) {
            LogUtils.logError("RewardedAgent", "addFullScreenVideo source---placement:" + placementId);
            PlacementManager.getInstance().putRewardedAdapter(placementId, adapter);
        }

        LogUtils.logError("RewardedAgent", "onAdLoadSuccess222222---isSupportLoad:" + download);
        // For example, media plus one 640x360 companion gives a two-entry list, because the narrow
        // image is null and skipped.
        if (download) {
            List<String> cacheUrls = new ArrayList<>();
            cacheUrls.add(info.getMediaFile());
            if (info.getWideCompanionImg() != null) cacheUrls.add(info.getWideCompanionImg());
            if (info.getNarrowCompanionImg() != null) cacheUrls.add(info.getNarrowCompanionImg());

            // ResourcePrefetcher answers with one string. "-1" takes the failure branch; any other
            // value counts as cached.
            new ResourcePrefetcher().execute(appContext, cacheUrls, new DownloadCallback() {
                @Override
                public void onResult(String result) {
                    LogUtils.logError("RewardedAgent", "onAdLoadSuccess------>result:" + result + "---placementId:" + placementId + "---adType:" + response.getAdType());
                    if (!result.equals("-1")) {
                        // The type that picks the state setter is looked up from PlacementManager
                        // for the placement, not taken from the response.
                        int adType = PlacementManager.getInstance().getAdType(placementId);
                        if (adType == 3) {
                            LogUtils.logError("RewardedAgent", "set rewarded state available:::" + (adLoadListener == null ? "" : adLoadListener.hashCode()));
                            // State 1 is set before loadSuccess fires.
                            // VideoController.closeAdContainer later sets it back to 0.
                            PlacementManager.getInstance().setInterstitialState(placementId, 1);
                        }
                        if (adType == 1) {
                            LogUtils.logError("RewardedAgent", "set fullscreen state available  adloadListener:::" + (adLoadListener == null ? "" : adLoadListener.hashCode()));
                            PlacementManager.getInstance().setVideoState(placementId, 1);
                        }
                        AdEventReporter.getInstance().reportRequestResult(placementId, "cache_success");
                        // A pending retry for this placement is cancelled once the ad is cached.
                        PlacementManager.getInstance().cancelLoadRetry(placementId);
                        if (adLoadListener != null) adLoadListener.loadSuccess(adapter);
                    } else {
                        if (retry) {
                            PlacementManager.getInstance().scheduleLoadRetry(placementId);
                        }
                        if (adLoadListener != null) adLoadListener.loadFailed(-1, "failed");
                    }
                }
            });
        } else {
            // Without prefetching, no state is set to 1 and no pending retry is cancelled. The
            // listener hears success at once.
            LogUtils.logError("RewardedAgent", "onAdLoadSuccess---no cache");
            if (adLoadListener != null) adLoadListener.loadSuccess(adapter);
        }
    }

    /**
     * Copies the SDK video entity into VideoAdInfo; the click-through URL fills both
     * clickThroughUrl and landingUrl. cachedMediaPath is the path CacheManager resolves for the
     * media URL, and it is set whether or not download is requested. The info and the entity then
     * go to fillCompanionAds and VideoTrackingDispatcher.
     */
    private VideoAdInfo buildAdInfo(SDKVideoAdEntity ad) {
        if (ad == null) return null;
        VideoAdInfo info = new VideoAdInfo();
        info.setAdTitle(ad.getAdTitle());
        info.setDuration(ad.getDuration());
        info.setMediaFileWidth(ad.getMediaFileWidth());
        info.setMediaFileHeight(ad.getMediaFileHeight());
        info.setMediaFile(ad.getMediaFile());
        info.setClickThroughUrl(ad.getClickThrough());
        info.setClickTrackingUrl(ad.getClickTracking());
        info.setLandingUrl(ad.getClickThrough());
        info.setImpressionUrl(ad.getImpression());
        info.setImpTrackers(ad.getImptrackers());
        info.setClickTrackings(ad.getClickTrackings());
        info.setCachedMediaPath(CacheManager.getInstance().resolveCachePath(appContext, ad.getMediaFile()));

        fillCompanionAds(info, ad);
        VideoTrackingDispatcher.dispatch(info, ad);
        return info;
    }

    /**
     * Shape comes from comparing the parsed sizes. For example, 300x300 is equal, width 640 height
     * 360 is wide, and width 360 height 640 is narrow. Only wide and narrow companions also keep a
     * click URL and a creative-view event.
     */
    private void fillCompanionAds(VideoAdInfo info, SDKVideoAdEntity ad) {
        List<SDKVideoAdCompanionadEntity> companions = ad.getCompanionads();
        // A companion with an empty width or height is skipped. A non-numeric value makes
        // Integer.parseInt throw. When several companions share a shape, the last one wins.
        if (companions == null || companions.size() == 0) return;
        for (SDKVideoAdCompanionadEntity c : companions) {
            if (TextUtils.isEmpty(c.getHeight()) || TextUtils.isEmpty(c.getWidth())) continue;
            int h = Integer.parseInt(c.getHeight());
            int w = Integer.parseInt(c.getWidth());
            if (h == w) {
                info.setEqualCompanionImg(c.getImgUrl());
            } else if (w > h) {
                info.setWideCompanionImg(c.getImgUrl());
                info.setWideCompanionClickUrl(c.getCompanionClickThrough());
                info.setWideCreativeViewEvent(c.getCreativeViewTrackingEvent());
            } else {
                info.setNarrowCompanionImg(c.getImgUrl());
                info.setNarrowCompanionClickUrl(c.getCompanionClickThrough());
                info.setNarrowCreativeViewEvent(c.getCreativeViewTrackingEvent());
            }
        }
    }

    /**
     * Replaces any earlier listener. The logged hash code tells listener instances apart.
     */
    public void setAdLoadListener(LoadCallback listener) {
        adLoadListener = listener;
        LogUtils.logError("RewardedAgent", "setAdLoadListener :::" + (adLoadListener == null ? "" : adLoadListener.hashCode()));
    }

    /**
     * Unlike the null-response path, this path passes the server's error number and message to the
     * listener.
     */
    private void onAdLoadFailed(final String placementId, int errNum, String message, boolean retry) {
        LogUtils.logError("RewardedAgent", "onAdLoadFailed---available---placementId:" + placementId + "---available:not set ---canRetry:" + retry);
        if (retry) {
            PlacementManager.getInstance().scheduleLoadRetry(placementId);
        }
        if (adLoadListener != null) adLoadListener.loadFailed(errNum, message);
    }
}
