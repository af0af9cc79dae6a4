/*
 * Public SDK contract: initialise with a token and app key, request ads per placement, report
 * clicks and impressions, and check whether the SDK is ready.
 */
package unnamed;

/**
 * The SDK's interface, implemented by ConcreteSdk.
 */
public interface NoxmobiSdk {

    public void init(String token, String appKey, InitCallback callback);

    public void reportClick(String placementId);

    public void reportImpression(String placementId);

    public void requestAd(String placementId, AdLoadListener listener);

    public boolean isReady();
}
