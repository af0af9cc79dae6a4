package unnamed;

/**
 * Result of NativeAdManager.loadAd: error code 0 and the ad, or the error and null.
 */
public interface TemplateAdListener {
    void onResult(AdError2 error, NativeAdInfo ad);
}
