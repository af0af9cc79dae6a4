// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: initialize, and the shared
// rewarded video ad of a context, which fills each load with a test ad and plays a show as the SDK's
// callbacks in order (opened, started, completed, rewarded, closed) on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Map;
import java.util.WeakHashMap;

public class MobileAds {

    private static final Map<Context, RewardedVideoAd> rewardedVideoAds = new WeakHashMap<>();

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        // Nothing to set up: the stand-in ads are made on the device from each request.
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = rewardedVideoAds.get(context);
        if (ad == null) {
            ad = new TestRewardedVideoAd();
            rewardedVideoAds.put(context, ad);
        }
        return ad;
    }

    private static class TestRewardedVideoAd implements RewardedVideoAd {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(final String adUnitId, AdRequest request) {
            handler.post(() -> {
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            // An ad is shown once; the next show needs a new load.
            loaded = false;
            final RewardedVideoAdListener l = listener;
            if (l == null) {
                return;
            }
            // A test ad rewards one unit.
            final RewardItem rewardItem = () -> 1;
            handler.post(l::onRewardedVideoAdOpened);
            handler.post(l::onRewardedVideoStarted);
            handler.post(l::onRewardedVideoCompleted);
            handler.post(() -> l.onRewarded(rewardItem));
            handler.post(l::onRewardedVideoAdClosed);
        }
    }
}
