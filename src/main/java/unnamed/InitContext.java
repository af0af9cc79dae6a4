/*
 * Runs SDK initialization. init requests the controller configuration; on success it stores it,
 * spreads it to ControllerConfigManager and PlacementManager, syncs native placements, refreshes
 * frequency caps and starts the ad network adapters. A failure sets the status to 1005 and
 * notifies the caller. The adapters' availability reports pass through availabilityMap, so the
 * registered listener hears only changes, delivered on the main thread. ControllerConfigManager's
 * refresh task calls init(null) again, so each step here can run many times.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * init module context
 */

public class InitContext extends BaseContext {

    private InitConfigRequester configRequester;
    /**
     * Initialization status
     * 0：is initialized
     */
    private int initStatus = 1003;

    /**
     * Set through setAvailabilityListener and read on the main thread when a change is posted; it
     * may still be null then.
     */
    private AvailableListener availabilityListener;

    /**
     * The last availability sent to the listener for each placement id.
     */
    private Map<String, Boolean> availabilityMap = new HashMap<>();

    public InitContext(BaseContext context, Context applicationContext) {
        super(context, applicationContext);
    }

    /**
     * Initialization SDK
     */
    public void init(final SspConfigCallback initCallback) {
        // A new requester is made on each call, including each periodic refresh.
        configRequester = new InitConfigRequester(this);
        configRequester.requestConfig(getAppEntity(), new ResultCallback<SSPConfigurationEntity>() {
            @Override
            public void onSuccess(ListResult<SSPConfigurationEntity> entity) {
                handleInitResult(entity, initCallback);
            }

            @Override
            public void onFailure(ListResult<SSPConfigurationEntity> entity) {
                handleInitFailure(entity, initCallback);
            }
        });
    }

    /**
     * Handling SDK initialization results
     * @param entity
     * @param initCallback
     */
    private void handleInitResult(ListResult<SSPConfigurationEntity> entity, SspConfigCallback initCallback) {
        // Status 0 is set as soon as the server reports success, even if the reply holds no
        // configuration.
        if (entity.getErrNum() == 0) {
            //Successful initialization
            initStatus = 0;

            LogUtils.logDebug("InitContext","status after init= " + initStatus);
            List<SSPConfigurationEntity> configList = entity.getList();
            if (configList != null && !configList.isEmpty()) {
                // Only the first configuration in the list is used.
                SSPConfigurationEntity config = configList.get(0);

                saveConfig(config);
                // Must come before native placement ids are read. setConfig makes PlacementManager
                // sort placements by type, and that fills the native list read on the next line.
                ControllerConfigManager.getInstance().setConfig(config);
                appEntity.setPlacementIdList(PlacementManager.getInstance().getNativePlacementIds());

                PlacementSync.forContext(this)
                        .sync(appEntity.getPlacementIdList());

                // Writes each placement's capping settings from the new configuration into
                // preferences.
                PlacementManager.getInstance().refreshCappingAll(getContext());

                //初始化广告平台adapter
                AdapterManager.getInstance().initAdapters(this, new AvailableListener() {
                    @Override
                    public void onVideoPlacementAvailableListener(final String placementId, boolean isAvailable) {
                        LogUtils.logError("InitContext","available chanage--placement:" + placementId + "---isAvailable:" + isAvailable);

                        PlacementEntity placementEntity = PlacementManager.getInstance().getPlacement(placementId);

                        // Type 1 asks isVideoAvailable and type 3 asks isRewardedVideoReady; any
                        // other type leaves the value false.
                        int type = placementEntity.getAdType();
                        boolean newAvailability = false;
                        if (type == 1) {
                            newAvailability = AdapterManager.getInstance().isVideoAvailable(placementId);
                        } else if (type == 3) {
                            newAvailability = AdapterManager.getInstance().isRewardedVideoReady(placementId);
                        } else {
                            //原生暂无广告位状态变化的回调
                        }

                        // Drops repeats: the first report for a placement always goes through, and
                        // later ones only when the value flips. Example: reports true, true, false
                        // send true, then false.
                        if (availabilityMap.containsKey(placementId) && availabilityMap.get(placementId) == newAvailability) {
                            return;
                        }
                        availabilityMap.put(placementId, newAvailability);

                        final boolean available = newAvailability;
                        // Delivery is posted to the main looper, so the listener runs on the main
                        // thread whatever thread the adapter reported on.
                        final Handler handler = new Handler(context.getMainLooper());

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (availabilityListener != null) {
                                    availabilityListener.onVideoPlacementAvailableListener(placementId, available);
                                }
                            }
                        };
                        handler.post(runnable);

                    }
                });
            }
            Resource<SSPConfigurationEntity> resource = new Resource<>(0);
            // The periodic refresh passes a null callback, which is why this check is needed.
            if (initCallback != null) {
                initCallback.onResult(resource);
            }
        } else {
            //Initialization failed
            handleInitFailure(entity, initCallback);
        }
    }

    private void handleInitFailure(ListResult<SSPConfigurationEntity> entity, SspConfigCallback initCallback) {
        // Status 1005 carries the server message; isInited then returns false until a later
        // success.
        Resource<SSPConfigurationEntity> resource = new Resource<>(1005, entity.getMessage());
        initStatus = 1005;
        notifyCallback(initCallback, resource);
    }

    public void setAvailabilityListener(AvailableListener availabilityListener) {
        this.availabilityListener = availabilityListener;
    }

    /**
     * True only after a successful config reply; it starts false because the status begins at
     * 1003.
     */
    public boolean isInited() {
        LogUtils.logDebug("InitContext","isinited status = " + initStatus);
        return initStatus == 0;
    }

    private void saveConfig(SSPConfigurationEntity config) {
        // Saves the config as JSON in the context cache under the SDK's response key.
        ContextCache.getInstance(this, SdkConstants.sdkTag).putString(SdkConstants.responseConfigKey, JsonUtils.toJson(config));
    }

}
