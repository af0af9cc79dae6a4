/*
 * Top-level ad context that creates and registers the child contexts, loads and shows banner,
 * rewarded, full-screen and template native ads, and relays video events to the app. Video and
 * template loads walk a placement's ad units in list order, moving on to the next unit when an
 * adapter is missing or reports a failure. Video events arrive through the VideoShowListener
 * methods and go to whichever delegate the last show call selected in delegateIndex. Template
 * loads keep a per-placement attempt counter in loadCounts that persists across callbacks. Their
 * impression and click events go to listeners registered separately for each placement.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.PlacementEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainContext extends BaseContext implements VideoShowListener {

    private InitContext initContext;
    private RewardedContext rewardedContext;
    private ActionLogContext actionLogContext;
    private NativeAdLoader nativeContext;
    private SecondaryContext videoContext;
    private SaLogContext saProxyContext;
    private BannerContext bannerContext;

    private RewardedVideoListener primaryDelegate;
    private VideoAdListener secondaryDelegate;

    /**
     * Selects which delegate receives video events: 0 for primaryDelegate, 1 for
     * secondaryDelegate, and -1 (the initial value) for neither.
     */
    private int delegateIndex = -1;
    private String pendingId = null;

    /**
     * Per placement, the index of the next ad unit to try during template loading. It is reset to
     * 0 when the units run out and removed on success.
     */
    private Map<String, Integer> loadCounts = new HashMap<>();

    /**
     * Per-placement listeners for template impressions and clicks, filled by
     * registerTemplateListener. A later registration for the same placement replaces the earlier
     * one.
     */
    private Map<String, AdLoadListener> templateListeners = new HashMap<>();


    /**
     * initContexts runs before registerObservers, so every child context and ServiceLocator entry
     * already exists when this context is handed to the reporters.
     */
    public MainContext(Context context, KSAppEntity appEntity) {
        super(null, context, appEntity);

        initContexts();
        registerObservers();
    }

    /**
     * Each child gets this as its parent. The string keys are the names used for ServiceLocator
     * lookups. This context is registered last, once every child exists.
     */
    private void initContexts() {
        initContext = new InitContext(this, getContext());
        ServiceLocator.register("aiad_init_context", initContext);

        rewardedContext = new RewardedContext(this, getContext());
        ServiceLocator.register("aiad_rewarded_context", rewardedContext);

        actionLogContext = new ActionLogContext(this, getContext());
        ServiceLocator.register("aiad_action_log_context", actionLogContext);

        nativeContext = new NativeAdLoader(this, getContext());
        ServiceLocator.register("aiad_native_context", nativeContext);

        videoContext = new SecondaryContext(this, getContext());
        ServiceLocator.register("aiad_video_context", videoContext);

        saProxyContext = new SaLogContext(this, getContext());
        ServiceLocator.register("aiad_sa_proxy_context", saProxyContext);

        bannerContext = new BannerContext(this,getContext());
        ServiceLocator.register("aiad_banner_context",bannerContext);

        ServiceLocator.register("aiad_main_context", this);
    }

    /**
     * Hands this context to both the action log reporter singleton and the ad event reporter
     * singleton.
     */
    private void registerObservers() {
        ActionLogReporter.getInstance().setConfig(this);
        AdEventReporter.getInstance().setContext(this);
    }


    public InitContext getInitContext() {
        return initContext;
    }

    /**
     * Each video callback reaches at most one delegate, the one chosen by delegateIndex, and is
     * dropped if that delegate is null.
     */
    @Override
    public void onVideoStart() {
        if (primaryDelegate != null && delegateIndex == 0) {
            primaryDelegate.onVideoStart();
        }
        if (secondaryDelegate != null && delegateIndex == 1) {
            secondaryDelegate.onVideoStart();
        }
    }

    /**
     * Clicks are not forwarded to either delegate.
     */
    @Override
    public void onVideoClicked() {
    }

    @Override
    public void onVideoEnd() {
        if (primaryDelegate != null && delegateIndex == 0) {
            primaryDelegate.onVideoEnd();
        }
        if (secondaryDelegate != null && delegateIndex == 1) {
            secondaryDelegate.onVideoEnd();
        }
    }

    @Override
    public void onRewarded() {
        if (primaryDelegate != null && delegateIndex == 0) {
            primaryDelegate.onRewarded();
        }
        if (secondaryDelegate != null && delegateIndex == 1) {
            secondaryDelegate.onRewarded();
        }
    }

    @Override
    public void onVideoClosed() {
        if (primaryDelegate != null && delegateIndex == 0) {
            primaryDelegate.onVideoClosed();
        }
        if (secondaryDelegate != null && delegateIndex == 1) {
            secondaryDelegate.onVideoClosed();
        }
    }

    /**
     * Only the rewarded delegate has a placement-specific failure callback. When delegate 1 is
     * selected, this event reaches no one, and msg is never passed on.
     */
    @Override
    public void onShowFailedWithPlacement(String placementId, String msg) {
        if (primaryDelegate != null && delegateIndex == 0) {
            primaryDelegate.onShowFailedWithPlacement(placementId);
        }
    }

    @Override
    public void onShowFailed(int code, String msg) {
        if (primaryDelegate != null && delegateIndex == 0) {
            primaryDelegate.onShowFailed(code, msg);
        }
        if (secondaryDelegate != null && delegateIndex == 1) {
            secondaryDelegate.onShowFailed(code, msg);
        }
    }

    /**
     * Maps the view's size code to a request size in dp, then resizes and lays out the view to
     * that size plus 1 dp in each dimension. It then starts a BannerLoader and stores it in the
     * PlacementManager under the placement id. An unknown size code reports error -1 to the
     * listener and loads nothing.
     */
    public synchronized void loadBanner(final AdRequestParams params, final PlacementEntity placement,final NoxBannerView bannerView, final BannerAdListener listener) {

        // A params object supplied by the caller is filled in place with the width and height, not
        // copied.
        AdRequestParams requestParams = params;

        if (requestParams == null) {
            requestParams = new AdRequestParams();
        }

        Context context = bannerView.getContext();

        switch (bannerView.getBannerSize()) {
            case 1:                   //320*50
                requestParams.setWidth(320);
                requestParams.setHeight(50);
                break;
            case 2:                   //320*100
                requestParams.setWidth(320);
                requestParams.setHeight(100);
                break;
            case 3:                   //300*250
                requestParams.setWidth(300);
                requestParams.setHeight(250);
                break;
            // Size 4 uses the full screen width in dp and picks the height from the screen height.
            // Up to 400 dp gives 32, over 720 gives 90, and anything between gives 50. For
            // example, a 360 x 640 dp screen requests 360 x 50.
            case 4:

                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int width = (int) DensityUtils.pxToDp(context, dm.widthPixels);
                int height = (int) DensityUtils.pxToDp(context, dm.heightPixels);

                LogUtils.logError("MainContext", "smart banner resize before---widthDp:" + width + "---heightDp:" + height);

                if (height <= 400) {
                    height = 32;
                } else if (height > 720) {
                    height = 90;
                } else {
                    height = 50;
                }

                requestParams.setWidth(width);
                requestParams.setHeight(height);

                LogUtils.logError("MainContext", "smart banner resize after---widthDp:" + width + "---heightDp:" + height);
                break;
            default:
                // Any other size code clears the request, so the check below reports error -1.
                requestParams = null;
                break;
        }

        if (requestParams == null) {
            if (listener != null) {
                listener.onAdError(-1, "don't support set custom size");
            }
            return;
        }

        // The dp size plus 1 is converted to pixels, because layout params are in pixels.
        bannerView.getLayoutParams().width = (int) DensityUtils.dpToPx(bannerView.getContext(), requestParams.getWidth() + 1);
        bannerView.getLayoutParams().height = (int) DensityUtils.dpToPx(bannerView.getContext(), requestParams.getHeight() + 1);

        // Lays the view out at once at the new size, before the loader receives it.
        bannerView.layout(0, 0, bannerView.getLayoutParams().width, bannerView.getLayoutParams().height);

        LogUtils.logError("MainContext", "bannerview size width:" + bannerView.getLayoutParams().width + "---height:" + bannerView.getLayoutParams().height);
        LogUtils.logError("MainContext", "loadBannerAd");

        BannerLoader loader = new BannerLoader(this);
        loader.setParams(requestParams);
        loader.setPlacement(placement);
        loader.setBannerView(bannerView);
        loader.setListener(listener);
        loader.load();

        // placement must be non-null, since its id keys the loader in the PlacementManager.
        PlacementManager.getInstance().putBannerListener(placement.getPlacementId(),loader);
    }

    /**
     * The app's listener for the availability of its rewarded (3) and full-screen (1) placements.
     */
    public void setAvailableListener(AvailableListener listener) {
        initContext.setAvailabilityListener(listener);
    }

    /**
     * Loads a rewarded (3) or full-screen (1) placement: tries its ad units in turn until one
     * network loads it. The result reaches the availability listener.
     */
    public void loadVideo(AdRequestParams params, String placementId) {
        loadVideoUnit(params, placementId, 0);
    }

    /**
     * Recurses over the unit list: a missing adapter or a load failure moves on to index + 1, and
     * a success stops the walk. Running past the last unit ends with no callback. Ad type 3
     * selects the rewarded load, and every other type loads as an interstitial. For example, with
     * units [A, B] where A has no adapter and B fails, the calls run with index 0, 1 and 2, then
     * stop.
     */
    private void loadVideoUnit(final AdRequestParams params, final String placementId, final int index) {
        List<AdUnitEntity> units = AdapterManager.getInstance().getAdUnits(placementId);
        if (units == null || index >= units.size()) {
            return;
        }
        AbstractAdapter adapter = AdapterManager.getInstance().getAdapter(units.get(index).getAdSource());
        if (adapter == null) {
            loadVideoUnit(params, placementId, index + 1);
            return;
        }
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onLoadSuccess(AdAdapter adAdapter) {
                LogUtils.logError("MainContext", "loadVideo success---placementId:" + placementId);
            }

            @Override
            public void onLoadFailed(int code, String desc) {
                loadVideoUnit(params, placementId, index + 1);
            }
        };
        if (PlacementManager.getInstance().getAdType(placementId) == 3) {
            adapter.loadRewardedVideo(params, placementId, loadListener);
        } else {
            adapter.loadInterstitialAd(params, placementId, loadListener);
        }
    }

    /**
     * Shows a loaded rewarded placement; its events reach the listener (delegate 0).
     */
    public void showRewardedVideo(String placementId, RewardedVideoListener listener) {
        // The delegate and index are set before the adapter lookup, so even the 2008 failure below
        // is delivered to this listener.
        primaryDelegate = listener;
        delegateIndex = 0;
        AbstractAdapter adapter = findAvailableAdapter(placementId);
        if (adapter == null) {
            onShowFailed(2008, ErrorMessages.getMessage(context, 2008));
            return;
        }
        adapter.showRewardedVideo(placementId, this);
    }

    /**
     * Shows a loaded full-screen placement; its events reach the listener (delegate 1).
     */
    public void showFullScreenVideo(String placementId, VideoAdListener listener) {
        // Set first, so that a 2008 failure from the lookup reaches this listener.
        secondaryDelegate = listener;
        delegateIndex = 1;
        AbstractAdapter adapter = findAvailableAdapter(placementId);
        if (adapter == null) {
            onShowFailed(2008, ErrorMessages.getMessage(context, 2008));
            return;
        }
        adapter.showFullScreenVideo(placementId, this);
    }

    /**
     * Shows the loaded Noxmobi video of a rewarded or full-screen placement in the web player
     * (the controller page); its events reach the listener (delegate 0).
     */
    public void showInWebPlayer(String placementId, RewardedVideoListener listener) {
        primaryDelegate = listener;
        delegateIndex = 0;
        AdAdapter ad = PlacementManager.getInstance().getAdType(placementId) == 3
                ? PlacementManager.getInstance().getInterstitialAdapter(placementId)
                : PlacementManager.getInstance().getRewardedAdapter(placementId);
        WebViewController.getInstance().showAd(getContext(), ad, this);
    }

    /**
     * Returns the first adapter, in ad-unit order, that reports a ready ad of the placement's
     * kind: rewarded for type 3, video otherwise. Returns null if there are no units or none is
     * ready.
     */
    private AbstractAdapter findAvailableAdapter(String placementId) {
        List<AdUnitEntity> units = AdapterManager.getInstance().getAdUnits(placementId);
        for (int i = 0; units != null && i < units.size(); i++) {
            AbstractAdapter adapter = AdapterManager.getInstance().getAdapter(units.get(i).getAdSource());
            if (adapter != null && (PlacementManager.getInstance().getAdType(placementId) == 3
                    ? adapter.isRewardedVideoAvailable(placementId) : adapter.isVideoAvailable(placementId))) {
                return adapter;
            }
        }
        return null;
    }

    public void registerTemplateListener(String placementId, AdLoadListener listener) {
        templateListeners.put(placementId, listener);
        LogUtils.logError("MainContext", "registerTemplateNativeListener");
    }

    /**
     * Each call tries the ad unit at the placement's counter and advances the counter first. Every
     * retry therefore moves to the next unit, whatever triggers it: a missing adapter, a failed
     * load, an empty result, or the state listener's onReward. No units gives error 2007, and
     * running past the last unit gives 2008; both reset the counter to 0. For example, with units
     * [A, B] where A fails, the counter goes from 0 to 1, B loads, the entry is removed, and the
     * listener gets code 0 with the first parsed ad.
     */
    public void loadTemplateAd(final AdRequestParams params, final String placementId, final int nativeType, final TemplateAdListener listener) {
        if (!loadCounts.containsKey(placementId)) {
            loadCounts.put(placementId, 0);
        }

        List<AdUnitEntity> units = AdapterManager.getInstance().getAdUnits(placementId);
        if (units == null || units.size() == 0) {
            loadCounts.put(placementId, 0);
            if (listener != null) {
                listener.onResult(buildErrorResult(2007,
                        ErrorMessages.getMessage(context, 2007)), null);
            }
            return;
        }

        // A counter at or past the list size means every unit has been tried.
        if (loadCounts.get(placementId) >= units.size()) {
            loadCounts.put(placementId, 0);
            if (listener != null) {
                listener.onResult(buildErrorResult(2008,
                        ErrorMessages.getMessage(context, 2008)), null);
            }
            return;
        }

        final String adSource = units.get(loadCounts.get(placementId)).getAdSource();

        AbstractAdapter adapter = AdapterManager.getInstance().getAdapter(adSource);

        // Advanced before the asynchronous load, so a retry from any callback picks up the next
        // unit.
        loadCounts.put(placementId, loadCounts.get(placementId) + 1);

        LogUtils.logError("MainContext", "adapter name::::" + (adapter == null ? null : adapter.getAdapterName()) + "---source::::" + adSource);

        if (adapter != null) {
            LogUtils.logError("MainContext", "loadTemplate====" + adapter.getAdapterName() + "---adSource:" + adSource);
            // Registered per placement on this adapter. onStart is forwarded as an impression,
            // onEnd as a click, and onReward starts a load of the next unit.
            adapter.registerNativeStateListener(placementId, new VideoStateListener() {
                @Override
                public void onStart() {
                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onImpression();
                    }
                }

                @Override
                public void onEnd() {
                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onClick();
                    }
                }

                @Override
                public void onReward() {
                    loadTemplateAd(params, placementId, nativeType, listener);
                }
            });

            adapter.loadTemplateNative(params, placementId, nativeType, new NativeLoadListener() {
                @Override
                public void onLoadSuccess(List<AdSourceInfo> adSourceInfos) {

                    LogUtils.logError("MainContext", "onNativeLoadSuccess");

                    // A null or empty parse result counts as a failure and moves on to the next
                    // unit.
                    List<NativeAdInfo> aiadNatives = parseNativeAds(adSourceInfos);

                    if (aiadNatives == null || aiadNatives.size() <= 0) {
                        loadTemplateAd(params, placementId, nativeType, listener);
                        return;
                    }

                    // Removing the entry lets the next loadTemplateAd for this placement start
                    // again from the first unit.
                    loadCounts.remove(placementId);

                    final NativeAdInfo aiadNative = aiadNatives.get(0);

                    LogUtils.logError("MainContext", "onNativeLoadSuccess---aiadNative:::" + aiadNative);

                    if (aiadNative == null) {
                        loadTemplateAd(params, placementId, nativeType, listener);
                        return;
                    }

                    if (listener != null) {
                        listener.onResult(buildSuccessResult(), aiadNative);
                    }
                }

                @Override
                public void onLoadFailed() {
                    loadTemplateAd(params, placementId, nativeType, listener);
                }
            });
        } else {
            // There is no adapter for this source, so the call moves on to the next unit; the
            // counter has already been advanced.
            loadTemplateAd(params, placementId, nativeType, listener);
        }
    }

    /**
     * Null input gives null and null entries are skipped. Only the first image is kept, and an
     * empty or non-numeric rating becomes 0.
     */
    private List<NativeAdInfo> parseNativeAds(List<AdSourceInfo> adSourceInfos) {
        if (adSourceInfos == null) {
            return null;
        }
        List<NativeAdInfo> aiadNatives = new ArrayList<>();

        for (AdSourceInfo info : adSourceInfos) {
            if (info == null) {
                continue;
            }
            NativeAdInfo aiadNative = new NativeAdInfo();
            aiadNative.setPlacementId(info.getPlacementId());
            aiadNative.setTitle(info.getTitle());
            ArrayList<String> images = info.getImageUrls();
            if (images != null && !images.isEmpty()) {
                aiadNative.setImageUrl(images.get(0));
            }
            aiadNative.setIconUrl(info.getIconUrl());
            aiadNative.setDesc(info.getDescription());
            try {
                // TextUtils.isEmpty covers both null and "", and a value such as "4.5" parses to
                // 4.5f.
                aiadNative.setRating(TextUtils.isEmpty(info.getRating()) ? 0 : Float.parseFloat(info.getRating()));
            } catch (NumberFormatException e) {
                aiadNative.setRating(0);
            }
            aiadNative.setLinkUrl(info.getLinkUrl());
            aiadNatives.add(aiadNative);
            LogUtils.logError("MainContext", "parseNativeAdToExport------placementId:::" + aiadNative.getPlacementId());
        }
        return aiadNatives;
    }

    /**
     * Code 0 marks success and carries no message.
     */
    private NativeAdError buildSuccessResult() {
        NativeAdError error = new NativeAdError();
        error.setCode(0);
        return error;
    }

    private NativeAdError buildErrorResult(int errCode, String errMessage) {
        NativeAdError error = new NativeAdError();
        error.setCode(errCode);
        error.setMessage(errMessage);
        return error;
    }
}
