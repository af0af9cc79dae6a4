// Stand-in for Unity Ads' com.unity3d.ads.IUnityAdsListener: readiness of a placement and the start,
// finish and errors of a show.
package com.unity3d.ads;

public interface IUnityAdsListener {

    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
