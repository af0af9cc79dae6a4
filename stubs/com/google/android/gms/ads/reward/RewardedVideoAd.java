// Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardedVideoAd: the shared
// rewarded video ad that MobileAds.getRewardedVideoAdInstance hands out.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();
}
