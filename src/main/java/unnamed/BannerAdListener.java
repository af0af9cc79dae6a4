/*
 * Banner events; onAdError gets codes such as 1003 and 2002 from BannerAdManager.
 */
package unnamed;

public interface BannerAdListener {
    void onAdLoaded(BannerAd banner);

    void onAdError(int errorCode, String errorMsg);

    void onAdImpression();

    void onAdClick();
}
