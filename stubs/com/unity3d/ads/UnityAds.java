// Stand-in for Unity Ads' com.unity3d.ads.UnityAds (the 2.x/3.x static API): initialize finishes on
// the main thread; from then on every placement id has a test ad ready. A placement asked about
// before that is announced through onUnityAdsReady when initialization finishes. show() plays the
// test ad for a second in a window over the activity, with the SDK's callbacks on the main thread:
// start, then finish COMPLETED, or finish SKIPPED when the user taps its Close first; then it
// announces the placement ready again with its next test ad.
package com.unity3d.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {

    private static final String TAG = "UnityAds";

    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static boolean debugMode;
    private static final Set<String> awaitedPlacements = new LinkedHashSet<>();

    public enum FinishState {
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        INVALID_ARGUMENT,
        SHOW_ERROR
    }

    private UnityAds() {
    }

    /**
     * A fixed string in this stub; the real SDK reports its own version.
     */
    public static String getVersion() {
        return "3.0.0-stand-in";
    }

    public static void setDebugMode(boolean debugMode) {
        UnityAds.debugMode = debugMode;
    }

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(gameId)) {
                error(UnityAdsError.INVALID_ARGUMENT, "Unity Ads game id is empty");
                return;
            }
            initialized = true;
            Set<String> placements = new LinkedHashSet<>(awaitedPlacements);
            awaitedPlacements.clear();
            for (String placementId : placements) {
                ready(placementId);
            }
        });
    }

    /**
     * True once initialized in this stub; the real SDK answers whether the default placement has
     * an ad ready.
     */
    public static boolean isReady() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        if (!initialized) {
            awaitedPlacements.add(placementId);
        }
        return initialized;
    }

    public static void show(Activity activity, final String placementId) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (!isReady(placementId)) {
            handler.post(() -> error(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready"));
            return;
        }
        handler.post(() -> {
            final Dialog ad = new Dialog(activity);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView headline = new TextView(activity);
            headline.setText("Test ad " + placementId);
            content.addView(headline);
            TextView close = new TextView(activity);
            close.setText("Close");
            content.addView(close);
            ad.setContentView(content);
            final Runnable completed = () -> finish(ad, placementId, FinishState.COMPLETED);
            close.setOnClickListener(v -> {
                handler.removeCallbacks(completed);
                finish(ad, placementId, FinishState.SKIPPED);
            });
            ad.setCancelable(false);
            ad.show();
            debugLog("start " + placementId);
            if (listener != null) {
                listener.onUnityAdsStart(placementId);
            }
            handler.postDelayed(completed, 1000);
        });
    }

    private static void finish(Dialog ad, String placementId, FinishState state) {
        ad.dismiss();
        debugLog("finish " + placementId + " " + state);
        if (listener != null) {
            listener.onUnityAdsFinish(placementId, state);
        }
        ready(placementId);
    }

    private static void ready(String placementId) {
        debugLog("ready " + placementId);
        if (listener != null) {
            listener.onUnityAdsReady(placementId);
        }
    }

    private static void error(UnityAdsError error, String message) {
        debugLog("error " + error + ": " + message);
        if (listener != null) {
            listener.onUnityAdsError(error, message);
        }
    }

    private static void debugLog(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
