/*
 * Bridges the UnityAds SDK to the adapter interface, supporting only rewarded, interstitial and
 * full-screen video. init starts UnityAds with one listener that handles readiness, start, finish
 * and errors for every source. The app's placement ids and Unity source ids are mapped both ways
 * through PlacementManager. A load succeeds at once if the source is ready; otherwise its listener
 * is parked until the ready callback arrives. Show methods store the show listener and placement
 * id, which the finish and error callbacks then use.
 */
package com.talvirio.sdk.ads.adapters.unityads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.entity.AdNetWorkEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdAdapter;
import unnamed.PlacementManager;
import unnamed.AdapterManager;
import unnamed.BannerAdapterListener;
import unnamed.LoadListener;
import unnamed.AdLoadCallback;
import unnamed.AbstractAdapter;
import unnamed.AdapterState;
import unnamed.NativeLoadListener;
import unnamed.VideoShowListener;
import unnamed.RewardedContext;
import unnamed.BaseContext;
import unnamed.LogUtils;
import unnamed.AdRequestParams;
import unnamed.AvailableListener;
import unnamed.ServiceLocator;

public class UnityAdsAdapter extends AbstractAdapter {
    private final String TAG = "UnityAdsAdapter";
    /**
     * This field is replaced by each show and never cleared here. Start and error callbacks
     * therefore go to the listener of the most recent show.
     */
    private VideoShowListener showListener = null;
    /**
     * The app placement of the show in progress. It is set by the show methods and cleared when
     * the show finishes.
     */
    private String noxPlacementId = null;

    /**
     * Holds at most one parked listener per placement. A second load of an unready placement
     * replaces the earlier listener, which is then never called.
     */
    private Map<String, LoadListener> videoLoadListeners;

    public UnityAdsAdapter(String network) {
        super(network);

        videoLoadListeners = new HashMap<>();
    }

    public static UnityAdsAdapter setupAdapter(String network) {
        return new UnityAdsAdapter(network);
    }

    @Override
    public void init(BaseContext context, final AdNetWorkEntity adUnitConfig, AvailableListener listener) {
        super.init(context, adUnitConfig, listener);

        // Debug mode is turned off before initialization starts.
        Log.d(TAG, "init====>>>>>UnityAds version:" + UnityAds.getVersion());
        UnityAds.setDebugMode(false);
        initUnityAds();
    }

    private void initUnityAds() {
        // The cast throws ClassCastException if the context given to init is not an Activity. The
        // game id comes from the network config saved by super.init.
        UnityAds.initialize((Activity) context, adUnitConfig.getGameId(), new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                LogUtils.logError(TAG, "onUnityAdsReady--->" + placementId);

                // A ready report for any source marks the whole adapter AVAILABLE. onUnityAdsError
                // sets it back to NOT_AVAILABLE.
                setState(AdapterState.AVAILABLE);

                String noxPlacement = PlacementManager.getInstance().findPlacementId("UnityAds", placementId);
                LogUtils.logError(TAG, "onUnityAdsReady======placement:::" + noxPlacement);

                // Ready reports are ignored for sources with no mapped placement, and for
                // placements that were never loaded or were already shown. For example, if source
                // "video" maps to "p1" and p1 is loaded, p1 becomes available. If p1 was shown,
                // hasLoad is false and nothing happens.
                if (!TextUtils.isEmpty(noxPlacement)
                        && hasLoad.containsKey(noxPlacement) && hasLoad.get(noxPlacement)) {

                    LogUtils.logError(TAG, "onUnityAdsReady=====hasLoad:::::" + noxPlacement);
                    availableMap.put(noxPlacement, true);
                    PlacementManager.getInstance().resetPlacementState(noxPlacement, getAdapterName());

                    if (availableListener != null) {
                        availableListener.onVideoPlacementAvailableListener(noxPlacement, true);
                    }

                    // Resolves a load that was parked because the placement was not ready when it
                    // was requested. The listener is removed, so it hears this load only once.
                    if (videoLoadListeners.containsKey(noxPlacement) && videoLoadListeners.get(noxPlacement) != null) {
                        LogUtils.logError(TAG, "onUnityAdsReady======placement:::" + noxPlacement);
                        AdAdapter adInfo = new AdAdapter();
                        adInfo.setPlacementId(noxPlacement);
                        videoLoadListeners.remove(noxPlacement).onLoadSuccess(adInfo);
                    }
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                LogUtils.logError(TAG, "onUnityAdsStart---->" + placementId);

                if (showListener != null) {
                    showListener.onVideoStart();
                }
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

                LogUtils.logError(TAG, "onUnityAdsFinish--->" + placementId + "---result--->" + result);

                // The completion, close and reward callbacks go to the most recent show's
                // listener; without a show nothing is reported or reset. A skipped or failed show
                // is closed without completion.
                if (showListener != null) {
                    if (result == UnityAds.FinishState.COMPLETED) {
                        showListener.onVideoClosed();
                    }
                    showListener.onRewarded();
                    PlacementManager.getInstance().updateCapping(context, noxPlacementId);

                    PlacementEntity placementEntity = PlacementManager.getInstance().getPlacement(noxPlacementId);
                    // The reward is reported only for a completed show of a placement whose ad type
                    // is 3, using the placement's configured reward amount.
                    if (placementEntity != null && placementEntity.getAdType() == 3 && result == UnityAds.FinishState.COMPLETED) {
                        showListener.onShowFailedWithPlacement(String.valueOf(PlacementManager.getInstance().getPlacement(noxPlacementId).getRewardAmount()), noxPlacementId);
                        RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
                        rewardedContext.invokeCallbackForPlacement(noxPlacementId);
                    }
                }

                // resetAdapters runs only when a show set the id. A finish report without a show
                // skips it.
                if (noxPlacementId != null) {
                    AdapterManager.getInstance().resetAdapters(noxPlacementId);
                }
                // Clearing the id ends the current show.
                noxPlacementId = null;
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // The error is not tied to a placement, so the whole adapter becomes
                // NOT_AVAILABLE. The last stored show listener, if any, receives code 2006.
                setState(AdapterState.NOT_AVAILABLE);

                LogUtils.logError(TAG, "onUnityAdsError---->" + error + "---message--->" + message);

                if (showListener != null) {
                    showListener.onShowFailed(2006, message);
                }
            }
        });
    }

    @Override
    public void loadBannerAd(AdRequestParams adRequestParams, String placementId, NoxBannerView noxBannerView, BannerAdapterListener adListener) {
        // Banners are not supported; the listener is failed with code -1.
        if (adListener != null) {
            adListener.onAdFailed(-1, "not support");
        }
    }

    @Override
    public void loadTemplateNative(AdRequestParams adRequestParams, String placementId, int nativeType, NativeLoadListener listener) {
        // Native ads are not supported; the listener gets a plain failure.
        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    @Override
    public void loadInterstitialAd(AdRequestParams adRequestParams, String placementId, LoadListener listener) {
        LogUtils.logError(TAG, "loadInterstitialAd");
        // hasLoad is set before the readiness check so that a later ready report for this
        // placement can resolve the parked listener.
        hasLoad.put(placementId, true);

        String sourceId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());

        // If the source is ready, success is reported synchronously with a fresh AdAdapter that
        // carries only the placement id. If not, the listener is parked, and a null listener is
        // skipped when the source becomes ready.
        if (UnityAds.isReady(sourceId)) {
            LogUtils.logError(TAG, "loadInterstitialAd----" + UnityAds.isReady(sourceId) + "---sourceId:" + sourceId);
            AdAdapter adInfo = new AdAdapter();
            adInfo.setPlacementId(placementId);

            if (listener != null) {
                listener.onLoadSuccess(adInfo);
            }
        } else {
            LogUtils.logError(TAG, "loadInterstitialAd---not ready");
            videoLoadListeners.put(placementId, listener);
        }
    }

    @Override
    public void loadRewardedVideo(AdRequestParams adRequestParams, String placementId, LoadListener listener) {
        // Follows the same ready-or-park rule as loadInterstitialAd.
        hasLoad.put(placementId, true);

        String sourceId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());

        LogUtils.logError(TAG, "loadRewardedVideo----" + UnityAds.isReady(sourceId) + "---sourceId:" + sourceId);

        if (UnityAds.isReady(sourceId)) {
            AdAdapter adInfo = new AdAdapter();
            adInfo.setPlacementId(placementId);

            if (listener != null) {
                listener.onLoadSuccess(adInfo);
            }
        } else {
            LogUtils.logError(TAG, "loadRewardedVideo---not ready");
            videoLoadListeners.put(placementId, listener);
        }
    }

    @Override
    public void loadVideo(AdRequestParams adRequestParams, String placementId, AdLoadCallback listener) {
        if (listener != null) {
            // The generic video load is not supported and fails with code -1.
            listener.onError(-1, "not support");
        }
    }

    @Override
    public boolean isBannerAvailable() {
        return false;
    }

    @Override
    public void showRewardedVideo(String placementId, VideoShowListener showListener) {
        // Clearing hasLoad makes the availability checks false and makes ready reports ignore this
        // placement until it is loaded again.
        hasLoad.put(placementId, false);
        this.showListener = showListener;
        noxPlacementId = placementId;

        // Only the mapped source is shown, and only when it is ready; otherwise the show fails.
        String sourceId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());
        if (UnityAds.isReady(sourceId)) {
            UnityAds.show((Activity) getContext(), sourceId);
        } else if (showListener != null) {
            showListener.onShowFailed(-1, "third source error");
        }
    }

    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        String sourceId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());

        // Unlike the Noxmobi adapter, readiness is checked live with UnityAds.isReady rather than
        // read from availableMap. The placement must also be loaded and not yet shown.
        return hasLoad.containsKey(placementId) && hasLoad.get(placementId) && UnityAds.isReady(sourceId);
    }

    @Override
    public boolean isVideoAvailable(String placementId) {
        String sourceId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());

        // Same check as isRewardedVideoAvailable.
        return hasLoad.containsKey(placementId) && hasLoad.get(placementId) && UnityAds.isReady(sourceId);
    }

    @Override
    public void showFullScreenVideo(String placementId, VideoShowListener showListener) {
        // Shares showRewardedVideo's state updates, so the finish callback treats both show types
        // the same way.
        hasLoad.put(placementId, false);
        this.showListener = showListener;
        noxPlacementId = placementId;

        String sourceId = PlacementManager.getInstance().findSourceId(placementId, getAdapterName());
        // Only a ready source is shown; otherwise the listener fails with code -1.
        if (UnityAds.isReady(sourceId)) {
            UnityAds.show((Activity) getContext(), sourceId);
        } else if (showListener != null) {
            showListener.onShowFailed(-1, "third source error");
        }
    }
}
