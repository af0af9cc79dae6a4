package unnamed;

/**
 * Result of NativeAdManager.loadAd: error code 0 and the ad, or the error and null.
 */
public interface TemplateAdListener {
    /**
     * Check the error code before touching ad, which is null on failure.
     */
    void onResult(NativeAdError error, NativeAdInfo ad);
}
