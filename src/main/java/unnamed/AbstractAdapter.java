/*
 * Base class for per-network ad adapters. It holds the Android context, the network config and the
 * availability listener that init hands over, plus per-placement maps of listeners and flags that
 * subclasses fill. Subclasses implement loading and showing of rewarded, interstitial, banner,
 * video and template-native ads. init must run before anything reads context or adUnitConfig,
 * since both stay null until then. The state field starts at NOT_INITED and changes only through
 * setState.
 */
package unnamed;

import android.content.Context;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.entity.AdNetWorkEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAdapter {

    protected AdNetWorkEntity adUnitConfig;

    protected Context context;

    /**
     * Keyed by placement id; a later registerNativeStateListener for the same id replaces the
     * earlier listener.
     */
    protected Map<String, VideoStateListener> templateListeners = new HashMap<>();

    protected Map<String, VideoShowListener> videoShowListeners = new HashMap<>();

    protected AvailableListener availableListener;

    private String adapterName;

    private AdapterState state = AdapterState.NOT_INITED;

    /**
     * Per-placement availability flag; this class only writes false here, through
     * resetPlacementState, and keeps the key rather than removing it.
     */
    protected Map<String, Boolean> availableMap = new HashMap<>();

    /**
     * Per-placement flag that this class only sets to false, in resetProcessingResult; the key
     * stays in the map.
     */
    protected Map<String, Boolean> hasLoad = new HashMap<>();

    public AbstractAdapter(String tag) {
        adapterName = tag;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public void init(BaseContext baseContext, AdNetWorkEntity config, AvailableListener availableListener) {
        // Only the Android context is kept, not the BaseContext itself.
        context = baseContext.getContext();
        adUnitConfig = config;
        this.availableListener = availableListener;
    }

    public abstract void loadRewardedVideo(AdRequestParams adRequest, String placementId, LoadListener loadListener);

    public abstract void showRewardedVideo(String placementId, VideoShowListener showListener);

    public abstract void loadInterstitialAd(AdRequestParams adRequest, String placementId, LoadListener loadListener);

    public abstract void showFullScreenVideo(String placementId, VideoShowListener showListener);

    public abstract void loadBannerAd(AdRequestParams adRequest, String placementId, NoxBannerView bannerView, BannerAdapterListener adListener);

    public abstract boolean isRewardedVideoAvailable(String placementId);

    public abstract boolean isVideoAvailable(String placementId);

    public abstract boolean isBannerAvailable();

    public void resetPlacementState(String placementId) {
        availableMap.put(placementId, false);
    }

    public void resetProcessingResult(String placementId) {
        LogUtils.logError("AbstractAdapter", "resetProcessingResult---placementId:" + placementId);
        hasLoad.put(placementId, false);
    }

    public abstract void loadVideo(AdRequestParams adRequest, String placementId, AdLoadCallback adLoadCallback);

    public abstract void loadTemplateNative(AdRequestParams adRequest, String placementId, int type, NativeLoadListener loadListener);

    public void registerNativeStateListener(String placementId, VideoStateListener videoStateListener) {
        templateListeners.put(placementId, videoStateListener);
    }

    public AdapterState getState() {
        return state;
    }

    public void setState(AdapterState state) {
        this.state = state;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
