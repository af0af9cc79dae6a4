// Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardItem: the reward a
// rewarded video grants, of which the adapter reads the amount.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    int getAmount();
}
