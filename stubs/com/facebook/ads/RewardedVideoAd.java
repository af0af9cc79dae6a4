// Stand-in for Audience Network's com.facebook.ads.RewardedVideoAd: the two members FacebookAdapter
// calls on the ads of its rewardedVideoAds map. The adapter loads no Facebook rewarded video (it
// reports "third not support"), so no ad of this stand-in is ever loaded and show() shows nothing.
package com.facebook.ads;

public class RewardedVideoAd {

    /**
     * Fixed false, unlike the SDK, which is true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
