// Stand-in for Unity Ads' com.unity3d.ads.UnityAds (the 2.x/3.x static API): initialize finishes on
// the main thread; from then on every placement id has a test ad ready. A placement asked about
// before that is announced through onUnityAdsReady when initialization finishes. show() plays the
// SDK's callbacks in order (start, finish COMPLETED) on the main thread, then announces the
// placement ready again with its next test ad.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {

    private static final String TAG = "UnityAds";

    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static boolean debugMode;
    private static final Set<String> awaitedPlacements = new LinkedHashSet<>();

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INVALID_ARGUMENT,
        SHOW_ERROR
    }

    private UnityAds() {
    }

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
            debugLog("start " + placementId);
            if (listener != null) {
                listener.onUnityAdsStart(placementId);
            }
        });
        handler.post(() -> {
            debugLog("finish " + placementId);
            if (listener != null) {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
        handler.post(() -> ready(placementId));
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
