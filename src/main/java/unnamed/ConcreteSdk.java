/*
 * Serves as the SDK entry point. init builds an app entity and a MainContext, starts a background
 * advertising-id lookup and a collector, then fetches the remote configuration and reports the
 * outcome to the InitCallback. initState records progress across these steps. requestAd,
 * reportClick and reportImpression delegate to MainContext, ActionLogReporter and AdEventReporter.
 * requestAd is dropped silently until init has created the MainContext.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;

import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConcreteSdk implements NoxmobiSdk {

    private Context context;
    private MainContext sdkCore;
    /**
     * The codes seen here are 1003 at start, 1004 while initialising, 0 on success, 1005 on
     * failure and 1001 with no network. It is volatile, so a write made inside the config callback
     * is visible to other threads.
     */
    private volatile int initState = 1003;
    /**
     * Passed to MainContext as its region in initSdk. No shown code assigns it another value.
     */
    private String geo = "KR";
    /**
     * Double-checked locking: volatile makes the constructed object visible to other threads. Only
     * the first caller's Context is kept; later calls ignore theirs.
     */
    private static volatile NoxmobiSdk instance;

    public ConcreteSdk(Context context) {
        this.context = context;
    }

    public static NoxmobiSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (ConcreteSdk.class) {
                if (instance == null) {
                    instance = new ConcreteSdk(context);
                }
            }
        }
        return instance;
    }

    /**
     * The lookup runs on its own single-thread executor, so init does not wait for it. The id may
     * still be unset on the app entity when the config fetch starts.
     */
    private void fetchGaid(final MainContext sdkCore, final Context context) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.logInfo("NoxmobiSdk", Thread.currentThread().getName());
                String gaid = AdvertisingIdUtils.getGaid(context);
                sdkCore.getAppEntity().setGaid(gaid);
                AdvertisingIdUtils.gaid = gaid;
                Log.i("NoxmobiConcreteSdk", "gaid:" + gaid);
            }
        };
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(runnable);
        // Its thread ends once the lookup is done.
        executor.shutdown();
    }

    /**
     * Returns false before init; afterwards the init context decides.
     */
    @Override
    public boolean isReady() {
        if (sdkCore == null)
            return false;
        return sdkCore.getInitContext().isInited();
    }

    /**
     * sdkCore must exist before fetchGaid and setRegion, because both use it.
     */
    private void initSdk(Context context, String token, String appKey) {
        LogUtils.logInfo("NoxmobiSdk", Thread.currentThread().getName());
        KSAppEntity appEntity = new KSAppEntity();
        appEntity.setPlatform("android");
        appEntity.setToken(token);
        appEntity.setAppkey(appKey);
        appEntity.setAppName(SdkAppUtils.getAppName(context));
        appEntity.setPackageName(context.getPackageName());
        sdkCore = new MainContext(context, appEntity);
        fetchGaid(sdkCore, context);
        LogUtils.logError("NoxmobiConcreteSdk", "setGeo------->" + this.geo);
        sdkCore.setRegion(this.geo);
    }


    @Override
    public synchronized void init(String token, String appKey, InitCallback callback) {
        if (initState == State.STATE_INITING || initState == State.STATE_INIT_SUCCESS) {
            notifyResult(initState, callback);
            return;
        }
        initState = State.STATE_INITING;
        initSdk(context, token, appKey);
        // The collector starts before the network check, so it also runs when the device is
        // offline.
        startCollector();
        fetchConfig(context, callback);
    }

    private void startCollector(){
        Collector.create(sdkCore).start();
    }

    private void fetchConfig(Context context, final InitCallback callback) {
        if (!checkNetwork(context, callback))
            return;
        if (sdkCore == null) {
            notifyResult(1003, callback);
            return;
        }
        sdkCore.getInitContext().init(new SspConfigCallback() {
            @Override
            public void onResult(Resource<SSPConfigurationEntity> result) {
                LogUtils.logError("NoxmobiConcreteSdk", "init finish");
                // Only a status of 0 counts as success; any other status becomes 1005.
                if (result.getStatus() == State.STATE_INIT_SUCCESS) {
                    initState = State.STATE_INIT_SUCCESS;
                } else {
                    initState = State.STATE_INIT_FAILED;
                }
                notifyResult(initState, callback);
            }
        });

    }

    private static class State {
        static final int STATE_INIT_SUCCESS = 0;
        static final int STATE_INITING = 1004;
        static final int STATE_INIT_FAILED = 1005;
    }


    @Override
    public void requestAd(String placementId, AdLoadListener listener) {
        if (sdkCore == null) {
            return;
        }
        sdkCore.registerTemplateListener(placementId, listener);
    }


    /**
     * When offline, it records 1001 and notifies the callback. Because 1001 is neither
     * initialising nor success, the next init call retries.
     */
    private <T> boolean checkNetwork(Context context, ResourceCallback<T> callback) {
        if (!NetworkUtils.isConnected(context)) {
            initState = 1001;
            if (callback != null)
                notifyResult(initState, callback);
            return false;
        }
        return true;
    }

    @MainThread
    private <T> void notifyResult(int state, ResourceCallback<T> callback) {
        deliverResult(callback, new Resource<>(state, ErrorMessages.getMessage(context, state)));
    }

    private <T> void deliverResult(ResourceCallback<T> callback, Resource<T> result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void reportClick(String placementId) {
        reportClickWithListener(placementId, null);
    }

    /**
     * An empty or null placement id is ignored. Otherwise the action log (2002) is sent before the
     * click event.
     */
    public void reportClickWithListener(final String placementId, final ErrorListener listener) {
        if (TextUtils.isEmpty(placementId))
            return;
        ActionLogReporter.getInstance().reportAction(2002, placementId);
        AdEventReporter.getInstance().reportClick(placementId);
    }

    /**
     * The placement must be known to PlacementManager, because its entity is used without a null
     * check. Native (2) and banner (4) placements report only the first impression: the available
     * flag is set then, and later calls return early. Other types report every call.
     */
    @Override
    public void reportImpression(String placementId) {
        if (TextUtils.isEmpty(placementId))
            return;
        int adType = PlacementManager.getInstance().getPlacement(placementId).getAdType();
        if (adType == 2) {
            if (PlacementManager.getInstance().isNativeAvailable(placementId))
                return;
            PlacementManager.getInstance().setNativeAvailable(placementId, true);
        } else if (adType == 4) {
            if (PlacementManager.getInstance().isBannerAvailable(placementId))
                return;
            PlacementManager.getInstance().setBannerAvailable(placementId, true);
        }
        ActionLogReporter.getInstance().reportAction(2001, placementId);
        AdEventReporter.getInstance().reportImpression(placementId);
    }

}
