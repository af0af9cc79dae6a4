/*
 * Drives full-screen video ads shown in a WebView that hosts a cached controller page, with a
 * JsBridge exposed to page script as "NoxAd". showAd stores the ad and listener and launches
 * AdContainerActivity; that activity binds itself through bindActivity and supplies the UI thread
 * for every script injection. injectConfig sends the ad's media and end-card data to the page, and
 * handlePlayResult, reportEvent and onAdClick turn page results into callbacks, tracker requests
 * and state changes. handlePlayResult sets rewardPending and closedByFinish, and closeAdContainer
 * consumes them. loadControllerPage decides through needsUpdate whether the page is being
 * refreshed: while it is set, injectConfig does nothing and downloadFiles may run.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvirio.sdk.ads.videoplay.web.AdContainerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class WebViewController {

    private static WebViewController instance;
    /**
     * For type-3 ads release clears it. initWebViewAndState moves it to INITED unless it is
     * already AVAILABLE.
     */
    private AbstractAdapter rewardState;
    /**
     * For type-1 ads release clears it.
     */
    private AbstractAdapter fullscreenState;
    private Context context;
    private WebView webView = null;
    private boolean ready = false;
    private boolean inited = false;
    private TrackingData config;
    private AvailableListener listener;
    private Activity activity;
    /**
     * Set when a type-3 ad finishes successfully. closeAdContainer reports it once and then clears
     * it.
     */
    private boolean rewardPending = false;
    private VideoShowListener callback;
    private AdAdapter currentAd;
    /**
     * Guards notifyVisible and notifyInvisible, so nothing is injected before loadCachedPage.
     * release clears it.
     */
    private boolean pageLoaded = false;
    /**
     * Set by handlePlayResult on any result and cleared by resetPlaying.
     */
    private boolean playing = false;
    /**
     * Once a play result reports success, closeAdContainer sends the "ad_finish_close" event.
     */
    private boolean closedByFinish = false;
    /**
     * Holds 2 until the first showAd sets 0 or 1. It is sent to the page as the request id and
     * picks which end card and end-card trackers are used.
     */
    private int mode = 2;
    /**
     * True while the controller page is being refreshed to a new version. It blocks injectConfig
     * and permits downloadFiles.
     */
    private boolean needsUpdate = false;
    /**
     * A separate WebView used only to load the controller URL during an update. It is created once
     * and reused, apart from the WebView that shows ads.
     */
    private WebView configWebView;

    public static WebViewController getInstance() {
        if (instance == null) {
            instance = new WebViewController();
        }
        return instance;
    }

    public void setListener(AvailableListener listener) {
        this.listener = listener;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Shows the ad in AdContainerActivity with the cached controller page; events reach the
     * listener. mode is the screen's orientation: 0 portrait (the tall end card), 1 landscape.
     */
    public void showAd(Context context, AdAdapter ad, VideoShowListener listener) {
        // Listener and ad are stored before the null check, so a null ad also clears the previous
        // currentAd.
        this.callback = listener;
        this.currentAd = ad;
        if (ad == null) {
            if (listener != null) {
                listener.onShowFailed(2002, ErrorMessages.getMessage(context, 2002));
            }
            return;
        }
        this.mode = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
        Intent intent = new Intent(context, AdContainerActivity.class);
        // The flag is required because the given Context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Ends the ad as skipped: the activity finishes, onRewarded is still called, the placement is
     * reported unavailable, the interstitial state resets for type 3, and the video state resets
     * for every type. Needs a current ad, because getCurrentAd is dereferenced.
     */
    public void skipAd() {
        if (this.activity != null) {
            this.activity.finish();
        }
        if (this.callback != null) {
            this.callback.onRewarded();
        }
        if (this.listener != null) {
            this.listener.onVideoPlacementAvailableListener(getCurrentAd().getPlacementId(), false);
        }
        Log.e("NoxWebViewController", "adSkip---available---placementId:" + getCurrentAd().getPlacementId() + "---available:false");
        if (getCurrentAd().getAdType() == 3) {
            PlacementManager.getInstance().setInterstitialState(getCurrentAd().getPlacementId(), 0);
        }
        PlacementManager.getInstance().setVideoState(getCurrentAd().getPlacementId(), 0);
    }

    /**
     * The order is: finish the activity, call onRewarded, report any pending reward, reset state
     * by type, notify unavailability, then report the finish event. Example: a type-3 ad that
     * played through has rewardPending and closedByFinish set. Closing passes the placement's
     * reward amount as a string, such as "10", with the placement id, clears the flag, resets the
     * interstitial state to 0 and sends "ad_finish_close".
     */
    public void closeAdContainer() {
        if (this.activity != null) {
            this.activity.finish();
        }
        if (this.callback != null) {
            this.callback.onRewarded();
        }
        if (this.rewardPending) {
            if (this.callback != null) {
                this.callback.onShowFailedWithPlacement(String.valueOf(PlacementManager.getInstance().getPlacement(getCurrentAd().getPlacementId()).getRewardAmount()), getCurrentAd().getPlacementId());
            }
            this.rewardPending = false;
        }
        if (getCurrentAd().getAdType() == 3) {
            PlacementManager.getInstance().setInterstitialState(getCurrentAd().getPlacementId(), 0);
        }
        if (getCurrentAd().getAdType() == 1) {
            PlacementManager.getInstance().setVideoState(getCurrentAd().getPlacementId(), 0);
        }
        if (this.listener != null) {
            this.listener.onVideoPlacementAvailableListener(getCurrentAd().getPlacementId(), false);
        }
        Log.e("NoxWebViewController", "closeAdContainer---available---placementId:" + getCurrentAd().getPlacementId() + "---available:false");
        if (this.closedByFinish) {
            AdEventReporter.getInstance().reportVideoEvent(getCurrentAd().getPlacementId(), "ad_finish_close");
        }
    }

    /**
     * The activity must be an AdContainerActivity, or the cast throws. Failures from it go to the
     * current show listener; success is ignored.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        ((AdContainerActivity) this.activity).setActionListener(new AdContainerActivity.ActionListener() {
            @Override
            public void onFailure(int errorCode, String error) {
                if (callback != null) {
                    callback.onShowFailed(errorCode, error);
                }
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Creates the WebView lazily with the bound activity as its context, so bindActivity must come
     * first.
     */
    public WebView getWebView() {
        if (this.webView == null) {
            initWebView(getActivity());
        }
        return this.webView;
    }

    public void setRewardState(AbstractAdapter rewardState) {
        this.rewardState = rewardState;
    }

    public void setFullscreenState(AbstractAdapter stateAdapter) {
        this.fullscreenState = stateAdapter;
    }

    /**
     * Keeps an existing WebView and only records that init happened.
     */
    public void initWebView(Context context) {
        this.context = context;
        if (this.webView == null) {
            this.webView = createWebView(context);
        }
        setInited(true);
    }

    /**
     * The listener is registered before load starts, so a fast result is not missed. Success goes
     * both to the caller and, as available = true, to the availability listener. Failure goes only
     * to the caller.
     */
    public void loadRewardedAd(String placementId, final LoadListener loadListener) {
        RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
        rewardedContext.addLoadListener(placementId, new LoadCallback() {
            @Override
            public void loadSuccess(AdAdapter adInstance) {
                if (loadListener != null) {
                    loadListener.onLoadSuccess(adInstance);
                }
                if (listener != null) {
                    LogUtils.logError("NoxWebViewController", "fullscreenloadsucces change");
                    listener.onVideoPlacementAvailableListener(adInstance.getPlacementId(), true);
                }
            }

            @Override
            public void loadFailed(int errorCode, String errorMessage) {
                if (loadListener != null) {
                    loadListener.onLoadFailed(errorCode, errorMessage);
                }
            }
        });
        rewardedContext.load(placementId, true, true);
    }

    /**
     * Registers and loads exactly as loadRewardedAd does, on the same RewardedContext with the
     * same flags.
     */
    public void loadFullscreenAd(String placementId, final LoadListener loadListener) {
        RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
        rewardedContext.addLoadListener(placementId, new LoadCallback() {
            @Override
            public void loadSuccess(AdAdapter adInstance) {
                if (loadListener != null) {
                    loadListener.onLoadSuccess(adInstance);
                }
                if (listener != null) {
                    LogUtils.logError("NoxWebViewController", "fullscreenloadsucces change");
                    listener.onVideoPlacementAvailableListener(adInstance.getPlacementId(), true);
                }
            }

            @Override
            public void loadFailed(int errorCode, String errorMessage) {
                if (loadListener != null) {
                    loadListener.onLoadFailed(errorCode, errorMessage);
                }
            }
        });
        rewardedContext.load(placementId, true, true);
    }

    /**
     * Unlike initWebView, it marks the controller ready and moves the reward adapter to INITED
     * unless that adapter is already AVAILABLE.
     */
    public void initWebViewAndState(Context context) {
        this.context = context;
        if (this.webView == null) {
            this.webView = createWebView(context);
        }
        setReady(true);
        if (this.rewardState != null && this.rewardState.getState() != AdapterState.AVAILABLE) {
            this.rewardState.setState(AdapterState.INITED);
        }
    }

    /**
     * Every ad WebView gets JavaScript, DOM storage, no zoom, a black background, a hardware layer
     * and the "NoxAd" bridge. From API 17, media may autoplay without a user gesture. Downloads
     * the page starts are only logged and never fetched.
     */
    public WebView createWebView(Context context) {
        WebView view = new WebView(context);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        view.setBackgroundColor(Color.BLACK);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        view.setWebViewClient(new WebClient());
        view.setWebChromeClient(new ChromeClient());
        view.addJavascriptInterface(new JsBridge(), "NoxAd");
        view.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.logError("NoxWebViewController", "createWeb=====>url:" + url + "-----userAgent:" + userAgent + "-----contentDisposition:" + contentDisposition + "----mimetype:" + mimetype + "----contentLength:" + contentLength);

            }
        });
        return view;
    }

    /**
     * Logs page progress, console output, custom views and geolocation prompts, and otherwise
     * keeps the default behaviour.
     */
    class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.logError("NoxWebViewController", "onProgressChanged---->progress:" + newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            LogUtils.logError("NoxWebViewController", "onConsoleMessage---->" + message.message());
            return super.onConsoleMessage(message);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            LogUtils.logError("NoxWebViewController", "NoxWebChromeClient=====>onShowCustomView====>>>" + view);
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            LogUtils.logError("NoxWebViewController", "NoxWebChromeClient==older===>onShowCustomView====>>>" + view);
            super.onShowCustomView(view, requestedOrientation, callback);

        }

        @Override
        public void onHideCustomView() {
            LogUtils.logError("NoxWebViewController", "NoxWebChromeClient=====>onHideCustomView====>>>");
            super.onHideCustomView();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            LogUtils.logError("NoxWebViewController", "onGeolocationPermissionsShowPrompt");
        }
    }

    /**
     * Every override calls the default implementation and adds only logging. URL loading therefore
     * stays inside the WebView, and no request is intercepted.
     */
    class WebClient extends WebViewClient {
        private WebClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.logError("NoxWebViewController", "onReceivedError--->" + error.getErrorCode() + "---message:" + error.getDescription().toString());

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.logError("NoxWebViewController", "onReceivedError---older--->" + errorCode + "---message:" + description);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtils.logError("NoxWebViewController", "shouldInterceptRequest----normal:" + url);
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            LogUtils.logError("NoxWebViewController", "shouldInterceptRequest--->" + request.toString());
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Both the URL and the version must be non-empty, or nothing happens. The new version is
     * written to preferences before the page loads. Example: stored "3" and current "4" stores
     * "4", sets needsUpdate and loads the URL in configWebView. With "4" stored and a valid cache,
     * needsUpdate is cleared and nothing loads.
     */
    public void loadControllerPage() {
        String configUrl = ControllerConfigManager.getInstance().getControllerUrl();
        String currentVersion = ControllerConfigManager.getInstance().getControllerVersion();
        if (TextUtils.isEmpty(configUrl) || TextUtils.isEmpty(currentVersion)) {
            return;
        }
        String olderVersion = PrefsUtils.getString(this.context, "controllerVersion", "");
        LogUtils.logDebug("NoxWebViewController", "controllerVersion---->>>>currentVersion:" + currentVersion + "---->>>>>olderVersion:" + olderVersion);
        // Reload the controller page when the cache is missing or the version changed
        if (!isCacheValid(configUrl) || !currentVersion.equals(olderVersion)) {
            PrefsUtils.putString(this.context, "controllerVersion", ControllerConfigManager.getInstance().getControllerVersion());
            needsUpdate = true;
            if (configWebView == null) {
                configWebView = createWebView(context);
            }
            configWebView.loadUrl(configUrl);
        } else {
            needsUpdate = false;
        }

    }

    public boolean isCacheValid(String url) {
        return CacheManager.getInstance().isCacheValid(this.context, url);
    }

    /**
     * Type 1 is the video type; a current ad must be set.
     */
    public boolean isVideoType() {
        return currentAd.getAdType() == 1;
    }

    /**
     * Loads through getWebView, so the activity must already be bound. Marking the page as loaded
     * enables the visibility calls.
     */
    public void loadCachedPage() {
        String cachePath = CacheManager.getInstance().getCachePath(this.context);
        LogUtils.logError("NoxWebViewController", "controller cache path:" + cachePath);
        getWebView().loadUrl(cachePath);
        this.pageLoaded = true;
    }

    /**
     * Does nothing while the controller page is updating. It fills a TrackingData as follows: the
     * cached video path, or the remote URL if none is cached; "video" for type 1 or "reward" for
     * type 3; the device SDK level; the mode as a string; the duration in seconds; and the end
     * card. It serialises this to JSON, passes it to the named page function, and then calls
     * onVideoEnd.
     */
    public void injectConfig(final String method) {
        if (needsUpdate) return;
        LogUtils.logError("NoxWebViewController", "getConfig---createView:" + getCurrentAd().getDetail().getCreativeViewUrls());
        TrackingData config = new TrackingData();
        String videoUrl = getCurrentAd().getDetail().getMediaFile();
        String localPath = CacheManager.getInstance().resolveCachePath(this.context, videoUrl);
        LogUtils.logError("NoxWebViewController", "getConfig=====>videoPath:" + localPath);
        config.setTrackingUrl(localPath != null ? localPath : videoUrl);
        // A missing media URL ends with error 2006 when a show listener is set.
        if (videoUrl == null && this.callback != null) {
            this.callback.onShowFailed(2006, ErrorMessages.getMessage(this.context, 2006));
            return;
        }
        if (getCurrentAd().getAdType() == 1) {
            config.setTransactionId("video");
        } else if (getCurrentAd().getAdType() == 3) {
            config.setTransactionId("reward");
        }
        config.setDuration(Build.VERSION.SDK_INT);
        config.setRequestId(String.valueOf(getMode()));
        String videoTime = getCurrentAd().getDetail().getDuration();
        String videoTimes = "";
        // If the duration cannot be parsed, the exception is reported and the session id stays an
        // empty string.
        try {
            videoTimes = String.valueOf(TimeUtils.parseTimeToSeconds(videoTime));
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        LogUtils.logError("NoxWebViewController", "videoTimes====>" + videoTimes);
        config.setSessionId(videoTimes);
        LogUtils.logError("NoxWebViewController", "videoTime----" + getCurrentAd().getDetail().getDuration());
        String endCardUrl = "";
        // Portrait prefers the narrow companion image and falls back to the wide one; landscape
        // does the reverse. Example: a landscape show of an ad that has only a narrow image uses
        // the narrow image.
        if (getMode() == 0) {
            endCardUrl = getCurrentAd().getDetail().getNarrowCompanionImg();
            if (endCardUrl == null && getCurrentAd().getDetail().getWideCompanionImg() != null) {
                endCardUrl = getCurrentAd().getDetail().getWideCompanionImg();
            }
        } else {
            endCardUrl = getCurrentAd().getDetail().getWideCompanionImg();
            if (endCardUrl == null && getCurrentAd().getDetail().getNarrowCompanionImg() != null) {
                endCardUrl = getCurrentAd().getDetail().getNarrowCompanionImg();
            }
        }
        String localCardUrl = CacheManager.getInstance().resolveCachePath(this.context, endCardUrl);
        config.setEventType(localCardUrl != null ? localCardUrl : endCardUrl);
        setConfig(config);
        String result = JsonUtils.toJson(config);
        LogUtils.logError("NoxWebViewController", "getConfig---->" + result);

        String injectData = buildJsCall(method, result);
        injectJavascript(injectData);
        if (this.callback != null) {
            this.callback.onVideoEnd();
        }
    }

    public void resetPlaying() {
        this.playing = false;
    }

    /**
     * The result is JSON read into a ValueHolder; playing becomes true either way. A value of "0"
     * means success: a type-3 ad gets a pending reward, the finish flag is set, capping is
     * updated, the banner is hidden and onVideoClosed fires. Any other value reports 2006 and
     * finishes the activity.
     */
    public void handlePlayResult(String result) {
        this.playing = true;
        LogUtils.logError("NoxWebViewController", "handlePlayResult--->" + result);
        if (TextUtils.equals(JsonUtils.fromJson(result, ValueHolder.class).getValue(), "0")) {
            if (getCurrentAd().getAdType() == 3) {
                this.rewardPending = true;
            }
            this.closedByFinish = true;
            PlacementManager.getInstance().updateCapping(this.context, getCurrentAd().getPlacementId());
            if (this.activity != null) {
                ((AdContainerActivity) this.activity).hideBanner();
            }
            if (this.callback != null) {
                this.callback.onVideoClosed();
            }
            return;
        }
        if (this.callback != null) {
            this.callback.onShowFailed(2006, ErrorMessages.getMessage(this.context, 2006));
        }
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    /**
     * Runs only during a controller update and with a non-empty controller URL. The JSON string is
     * parsed into a map, and one DownloadTask starts per entry, using the entry's value as the
     * file and the controller URL as the base. Results are only logged.
     */
    public void downloadFiles(String mapStr) {
        LogUtils.logError("NoxWebViewController", "saveFile:" + mapStr);
        // Controller resources are only downloaded after a version update
        if (!needsUpdate) return;
        String configUrl = ControllerConfigManager.getInstance().getControllerUrl();
        if (TextUtils.isEmpty(configUrl)) return;
        final Map<String, String> map = JsonUtils.parseMap(mapStr);
        for (final String key : map.keySet()) {
            new DownloadTask(configUrl).execute(this.context, map.get(key), new DownloadCallback() {
                @Override
                public void onResult(String result) {
                    LogUtils.logError("NoxWebViewController", "downloadTask--task:" + map.get(key) + "----finish:" + result);
                }
            });
        }
    }

    /**
     * The listener hears about the click first. The click is then tracked for the placement, and
     * the RewardedContext opens the ad's link.
     */
    public void onAdClick(String url) {
        if (this.callback != null) {
            this.callback.onVideoClicked();
        }
        ClickTracker.getInstance().track(getCurrentAd().getPlacementId());
        ((RewardedContext) ServiceLocator.get("aiad_rewarded_context")).openAdLink(getCurrentAd());
    }

    /**
     * Reads the "event" field and fires the matching tracker list of the current ad. Malformed
     * JSON leaves the event empty, which falls to the default branch and does nothing. Without a
     * current ad or its detail, nothing is reported.
     */
    public void reportEvent(String eventJson) {
        LogUtils.logError("NoxWebViewController", "reportEvent---" + eventJson);
        if (getCurrentAd() == null || getCurrentAd().getDetail() == null) return;
        VideoAdInfo adDetail = getCurrentAd().getDetail();
        String eventType = "";
        try {
            JSONObject jsonObject = new JSONObject(eventJson);
            eventType = jsonObject.getString("event");
        } catch (JSONException e) {
            ExceptionReporter.report(e);
        }
        switch (eventType) {
            case "creativeView":
                LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getCreativeViewUrls());
                ActionLogReporter.getInstance().reportUrls(adDetail.getCreativeViewUrls());
                break;
            case "start":
                LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getStartUrls());
                ActionLogReporter.getInstance().reportUrls(adDetail.getStartUrls());
                break;
            case "thirdQuartile":
                LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getThirdQuartileUrls());
                ActionLogReporter.getInstance().reportUrls(adDetail.getThirdQuartileUrls());
                break;
            case "mute":
                LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getMuteUrls());
                ActionLogReporter.getInstance().reportUrls(adDetail.getMuteUrls());
                break;
            // Follows the same mode test as the end-card choice in injectConfig, so the narrow
            // trackers go with portrait and the wide trackers with landscape.
            case "creativeEndCardView":
                if (getMode() == 0) {
                    LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getNarrowCreativeViewUrls());
                    ActionLogReporter.getInstance().reportUrls(adDetail.getNarrowCreativeViewUrls());
                } else {
                    LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getWideCreativeViewUrls());
                    ActionLogReporter.getInstance().reportUrls(adDetail.getWideCreativeViewUrls());
                }
                break;
            case "firstQuartile":
                LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getFirstQuartileUrls());
                ActionLogReporter.getInstance().reportUrls(adDetail.getFirstQuartileUrls());
                break;
            case "midpoint":
                LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getMidpointUrls());
                ActionLogReporter.getInstance().reportUrls(adDetail.getMidpointUrls());
                break;
            case "unmute":
                LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getUnmuteUrls());
                ActionLogReporter.getInstance().reportUrls(adDetail.getUnmuteUrls());
                break;
            case "complete":
                LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getCompleteUrls());
                ActionLogReporter.getInstance().reportUrls(adDetail.getCompleteUrls());
                break;
            case "close":
                LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getCloseUrls());
                ActionLogReporter.getInstance().reportUrls(adDetail.getCloseUrls());
                break;
            case "skip":
                LogUtils.logError("NoxWebViewController", "report point:" + adDetail.getSkipUrls());
                ActionLogReporter.getInstance().reportUrls(adDetail.getSkipUrls());
                break;
            default:
                break;
        }
    }


    /**
     * Wraps data in a single-quoted JavaScript string argument. Backslashes are escaped before
     * quotes, so the backslash added for a quote is not doubled again. Example: data a'b\c becomes
     * f('a\'b\\c');.
     */
    public String buildJsCall(String methodName, String data) {
        return methodName + "(" + "'" + data.replace("\\", "\\\\").replace("'", "\\'") + "'" + ");";
    }

    public String buildJsCallNoArg(String methodName) {
        return methodName + "();";
    }

    /**
     * The "javascript:" prefix is added here. The call runs on the bound activity's UI thread and
     * uses the webView field directly, so both must exist. From API 19 evaluateJavascript is used;
     * before that, loadUrl.
     */
    public void injectJavascript(String data) {
        final StringBuilder js = new StringBuilder();
        js.append("javascript:").append(data);
        instance.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(js.toString(), null);
                    LogUtils.logError("NoxWebViewController", "injectMethod--->evaluateJavascript:" + js.toString());
                } else {
                    webView.loadUrl(js.toString());
                    LogUtils.logError("NoxWebViewController", "injectMethod--->loadUrl:" + js.toString());
                }

            }
        });
    }

    public void notifyVisible() {
        if (!this.pageLoaded) return;
        String method = buildJsCallNoArg("viewVisible");
        injectJavascript(method);
    }

    public void notifyInvisible() {
        if (!this.pageLoaded) return;
        String method = buildJsCallNoArg("viewInvisible");
        injectJavascript(method);
    }

    public boolean isPlaying() {
        return this.playing;
    }

    /**
     * Nulls the field so the next getWebView builds a fresh WebView.
     */
    public void destroyWebView() {
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    /**
     * Needs a current ad: it drops only the state adapter matching that ad's type. It also drops
     * the context and resets pageLoaded, but the WebView is kept.
     */
    public void release() {
        if (getCurrentAd().getAdType() == 3) {
            this.rewardState = null;
        }
        if (getCurrentAd().getAdType() == 1) {
            this.fullscreenState = null;
        }
        this.context = null;
        this.pageLoaded = false;
    }

    /**
     * WebView.resumeTimers resumes timers for every WebView in the process, not only this one.
     */
    public void resumeTimers() {
        if (this.webView != null) {
            this.webView.resumeTimers();
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    public void setConfig(TrackingData config) {
        this.config = config;
    }

    public AdAdapter getCurrentAd() {
        return this.currentAd;
    }

}
