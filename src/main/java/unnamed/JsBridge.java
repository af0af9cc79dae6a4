/*
 * Each method logs its name and then forwards to the WebViewController singleton. getConfig,
 * onVideoPlayDone, adClose, adSkip and adOpenUrl go through onUiThread, while onVideoPlayStart,
 * saveFile and adEventReport call the controller directly on the thread that invoked them. Strings
 * from the page, such as a JSON config, a play result, a URL or an event name, are passed through
 * unparsed. adClose and adSkip ignore their argument.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * JavaScript桥接类
 * 处理来自广告内容的JavaScript调用
 */
public class JsBridge {

    /**
     * The page calls in on the WebView's own thread; what reaches the activity and the app's
     * listeners runs on the UI thread.
     */
    private void onUiThread(Runnable runnable) {
        // A new Handler on the main looper is built for each call. Posting queues the runnable, so
        // the JavaScript call returns before the controller work runs, and calls posted from one
        // thread run in the order they were posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

	/**
     * JavaScript接口：获取配置信息
     */
    @JavascriptInterface
    public void getConfig(String jsonConfig) {
        LogUtils.logError("JSInterface", "getConfig");
        // The config string is captured by the lambda and handed over as received.
        onUiThread(() -> WebViewController.getInstance().injectConfig(jsonConfig));
    }
    
    @JavascriptInterface
    public void onVideoPlayStart() {
        LogUtils.logError("JSInterface", "onVideoPlayDone");
        // Runs on the JavaScript-calling thread rather than being posted to the main looper.
        WebViewController.getInstance().resetPlaying();
    }
    
    /**
     * JavaScript接口：视频播放完成
     */
    @JavascriptInterface
    public void onVideoPlayDone(String result) {
        LogUtils.logError("JSInterface", "onVideoPlayDone");
        onUiThread(() -> WebViewController.getInstance().handlePlayResult(result));
    }
    
    /**
     * JavaScript接口：关闭广告
     */
    @JavascriptInterface
    public void adClose(String result) {
        LogUtils.logError("JSInterface", "adClose");
        onUiThread(() -> WebViewController.getInstance().closeAdContainer());
    }
    
    /**
     * JavaScript接口：跳过广告
     */
    @JavascriptInterface
    public void adSkip(String result) {
        LogUtils.logError("JSInterface", "adSkip");
        onUiThread(() -> WebViewController.getInstance().skipAd());
    }
    
    /**
     * JavaScript接口：打开URL
     */
    @JavascriptInterface
    public void adOpenUrl(String url) {
        LogUtils.logError("JSInterface", "adOpenUrl");
        // The URL goes to onAdClick rather than to a generic open-URL handler.
        onUiThread(() -> WebViewController.getInstance().onAdClick(url));
    }
    
    /**
     * JavaScript接口：保存文件
     */
    @JavascriptInterface
    public void saveFile(String url) {
        LogUtils.logError("JSInterface", "saveFile");
        // Called directly on the JavaScript-calling thread; the URL is passed unchanged.
        WebViewController.getInstance().downloadFiles(url);
    }
    
    /**
     * JavaScript接口：广告事件报告
     */
    @JavascriptInterface
    public void adEventReport(String event) {
        LogUtils.logError("JSInterface", "adEventReport");
        // Called directly on the JavaScript-calling thread; the event name is not checked here.
        WebViewController.getInstance().reportEvent(event);
    }

}
