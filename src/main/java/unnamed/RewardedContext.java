/*
 * Holds the rewarded-video state and routes between collaborators. load and loadRewardDetail each
 * create a RewardedAdLoader whose results come back through notifyLoadSuccess and
 * notifyLoadFailed. Those fan out to a per-placement listener map and to listeners chosen by ad
 * type. The show methods fetch the stored AdAdapter from PlacementManager and hand it to the
 * VideoController singleton, and the setup and prepare methods configure the WebViewController
 * singleton. invokeServerCallback sends a reward callback through this object's own AdRequester,
 * only after setCallbackSupport(true).
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKCallBackRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardedContext extends BaseContext {
    private boolean enabled = true;
    /**
     * Holds one listener per placement id; adding another for the same placement replaces it. It
     * is notified before the type-chosen listeners.
     */
    private Map<String, LoadCallback> listenersByPlacement = new HashMap<>();

    // Video Ad callbacks
    private LoadCallback rewardedVideoListener;
    private LoadCallback fullScreenListener;
    private VideoInitCallback videoInitCallback;
    private AdInitCallback adInitCallback;

    // Server callback
    private boolean isCallbackSupport = false;
    private String userId = null;

    /**
     * Fetched from ServiceLocator by key once, during construction; the cast fails if the key
     * holds another type.
     */
    private InitContext initContext = (InitContext) ServiceLocator.get("aiad_init_context");

    /**
     * Separate from the AdRequester each RewardedAdLoader creates. Here it is used only for server
     * callbacks.
     */
    private AdRequester adRequester;

    public RewardedContext(BaseContext parent, Context appContext) {
        super(parent, appContext);
        adRequester = new AdRequester(this);
    }

    /**
     * The same listener is given to both the WebView controller and VideoController.
     */
    public void setAvailableListener(AvailableListener callback) {
        WebViewController.getInstance().setListener(callback);
        VideoController.getInstance().setAvailableListener(callback);
    }

    /**
     * Differs from setupAdCallback by using setRewardState and initWebViewAndState instead of
     * setFullscreenState and initWebView.
     */
    public void setupVideoCallback(AbstractAdapter adapter, VideoInitCallback callback) {
        this.videoInitCallback = callback;
        WebViewController.getInstance().setRewardState(adapter);
        WebViewController.getInstance().initWebViewAndState(context);
        WebViewController.getInstance().loadControllerPage();
    }

    public void setupAdCallback(AbstractAdapter adapter, AdInitCallback callback) {
        this.adInitCallback = callback;
        WebViewController.getInstance().setFullscreenState(adapter);
        WebViewController.getInstance().initWebView(context);
        WebViewController.getInstance().loadControllerPage();
    }

    /**
     * Both prepare methods first set the adapter as fullscreen state and initialize the WebView.
     * prepareAd loads through loadRewardedAd, and prepareAdFromCache through loadFullscreenAd.
     */
    public void prepareAd(String placementId, AbstractAdapter adapter, LoadListener loadListener) {
        WebViewController.getInstance().setFullscreenState(adapter);
        WebViewController.getInstance().initWebView(context);
        WebViewController.getInstance().loadRewardedAd(placementId, loadListener);
    }

    public void prepareAdFromCache(String placementId, AbstractAdapter adapter, LoadListener loadListener) {
        WebViewController.getInstance().setFullscreenState(adapter);
        WebViewController.getInstance().initWebView(context);
        WebViewController.getInstance().loadFullscreenAd(placementId, loadListener);
    }

    /**
     * Reads the interstitial map, where the loader stores ad type 3, and shows through
     * showFullScreenAd. A missing adapter reports 2008 with its ErrorMessages text and leaves
     * VideoController untouched.
     */
    public void showRewardedVideo(String placementId, VideoShowListener listener) {
        LogUtils.logError("RewardedContext", "showRewardedVideo");
        AdAdapter adapter = PlacementManager.getInstance().getInterstitialAdapter(placementId);
        if (adapter == null) {
            if (listener != null) {
                listener.onShowFailed(2008, ErrorMessages.getMessage(context, 2008));
            }
            return;
        }
        // Installed before the activity starts so that playback events reach this listener. It
        // replaces the listener of any earlier show.
        VideoController.getInstance().setShowListener(listener);
        VideoController.getInstance().showFullScreenAd(context, adapter);
    }

    /**
     * Reads the rewarded map, where the loader stores ad type 1, and shows through showAd.
     */
    public void showFullScreenVideo(String placementId, VideoShowListener listener) {
        AdAdapter adapter = PlacementManager.getInstance().getRewardedAdapter(placementId);
        if (adapter == null) {
            if (listener != null) {
                listener.onShowFailed(2008, ErrorMessages.getMessage(context, 2008));
            }
            return;
        }
        VideoController.getInstance().setShowListener(listener);
        VideoController.getInstance().showAd(context, adapter);
    }

    /**
     * Each call builds a new loader with its own listener. Failures are forwarded only when
     * PlacementManager knows the placement, because the ad type comes from that entity.
     */
    public void load(final String placementId, boolean needRetry, boolean supportLoad) {
        RewardedAdLoader loader = new RewardedAdLoader(parent, this);
        loader.setAdLoadListener(new LoadCallback() {
            @Override
            public void loadSuccess(AdAdapter adapter) {
                if (adapter != null) {
                    notifyLoadSuccess(adapter.getPlacementId(), adapter);
                }
            }

            @Override
            public void loadFailed(int errCode, String message) {
                PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
                if (placement != null) {
                    notifyLoadFailed(placementId, placement.getAdType(), errCode, message);
                }
            }
        });
        loader.load(placementId, needRetry, supportLoad);
    }

    /**
     * Same wiring as load, but passes optional size parameters to the loader.
     */
    public void loadRewardDetail(AdRequestParams requestParams, final String placementId, boolean needRetry, boolean supportLoad) {
        LogUtils.logError("RewardedContext", "loadRewardDetail----placementId:" + placementId);
        RewardedAdLoader loader = new RewardedAdLoader(parent, this);
        loader.setAdLoadListener(new LoadCallback() {
            @Override
            public void loadSuccess(AdAdapter adapter) {
                if (adapter != null) {
                    notifyLoadSuccess(adapter.getPlacementId(), adapter);
                }
            }

            @Override
            public void loadFailed(int errCode, String message) {
                PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
                if (placement != null) {
                    notifyLoadFailed(placementId, placement.getAdType(), errCode, message);
                }
            }
        });
        loader.loadRewardDetail(requestParams, placementId, needRetry, supportLoad);
    }

    public void addLoadListener(String placementId, LoadCallback listener) {
        listenersByPlacement.put(placementId, listener);
    }

    /**
     * Notifies the per-placement listener first. Then the placement's ad type picks
     * rewardedVideoListener for 3 or fullScreenListener for 1; any other type reaches only the map
     * listener.
     */
    public void notifyLoadSuccess(String placementId, AdAdapter adapter) {
        if (adapter == null) return;
        if (listenersByPlacement.get(placementId) != null) {
            listenersByPlacement.get(placementId).loadSuccess(adapter);
        }
        int adType = PlacementManager.getInstance().getPlacement(adapter.getPlacementId()).getAdType();
        if (adType == 3) {
            if (rewardedVideoListener != null) {
                rewardedVideoListener.loadSuccess(adapter);
            }
        } else if (adType == 1) {
            if (fullScreenListener != null) {
                fullScreenListener.loadSuccess(adapter);
            }
        }
    }

    /**
     * The ad type comes in as an argument because the caller has already looked up the placement.
     */
    public void notifyLoadFailed(String placementId, int adType, int errCode, String message) {
        if (listenersByPlacement.get(placementId) != null) {
            listenersByPlacement.get(placementId).loadFailed(errCode, message);
        }
        if (adType == 3) {
            if (rewardedVideoListener != null) {
                rewardedVideoListener.loadFailed(errCode, message);
            }
        } else if (adType == 1) {
            if (fullScreenListener != null) {
                fullScreenListener.loadFailed(errCode, message);
            }
        }
    }

    /**
     * Turns on the server callback for rewards, sent with this user id.
     */
    public void setCallbackSupport(boolean callbackSupport) {
        // Nothing is sent by invokeServerCallback until this is set to true.
        this.isCallbackSupport = callbackSupport;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Passes no adapter, so a random transaction id is used and the action log entity is built
     * with a null adapter.
     */
    public void invokeCallbackForPlacement(String placementId) {
        invokeServerCallback(placementId, null);
    }

    public void invokeServerCallback(String placementId, AdAdapter adapter) {
        LogUtils.logError("RewardedContext", "invokeServerCallback----isCallbackSupport:" + isCallbackSupport);
        // userId is sent as stored, which is null when setUserId was never called.
        if (!isCallbackSupport) return;

        SDKCallBackRequestEntity entity = new SDKCallBackRequestEntity();
        entity.setAppkey(getAppEntity().getAppkey());
        entity.setToken(getAppEntity().getToken());
        entity.setPlacementId(placementId);
        // The adapter's transaction id is reused when it is non-empty. Otherwise each call
        // generates a new random UUID, so repeated calls carry different ids.
        if (adapter != null && !TextUtils.isEmpty(adapter.getTransId())) {
            entity.setTransId(adapter.getTransId());
        } else {
            entity.setTransId(UUID.randomUUID().toString());
        }
        entity.setUserId(userId);
        entity.setSdkActionLogRequestEntity(ActionLogReporter.getInstance().buildEntity(adapter));

        // Both outcomes are ignored; no retry and no caller notification follow.
        adRequester.sendCallback(entity, new ResultCallback<SDKResponseEntity>() {
            @Override
            public void onSuccess(ListResult<SDKResponseEntity> listResult) {
                // no-op
            }

            @Override
            public void onFailure(ListResult<SDKResponseEntity> listResult) {
                // no-op
            }
        });
    }

    /**
     * adapter must be non-null because its placement id is read before the async call.
     * Link-opening results are ignored.
     */
    public void openAdLink(AdAdapter adapter) {
        SdkAppUtils.openAdLinkAsync(getContext(), adapter.getPlacementId(), new ErrorListener() {
            @Override
            public void onSuccess() {
                // no-op
            }

            @Override
            public void onFailure(int errCode, String message) {
                // no-op
            }
        });
    }
}
