/*
 * Receives a banner adapter's load result and its open and close events.
 */
package unnamed;

/**
 * adp的回调
 */

public interface BannerAdapterListener {
    void onAdLoaded(BannerAdapter banner);//广告加载完成的回调（异步回调）
    void onAdFailed(int errorCode, String error);
    void onAdOpened();
    void onAdClosed();
}
