/*
 * Reports ad actions for a placement in two ways: it fires the ad's third-party tracker URLs
 * through an ActionLogContext taken from ServiceLocator, then sends an action-log entity built
 * from the app token, app key, placement id, impression id and bid request id. The placement's ad
 * type from PlacementManager decides where the trackers and ids come from. Code 2001 selects
 * impression trackers and 2002 selects click trackers. The singleton reads its config in
 * buildBaseEntity, so setConfig must run before reportAction or buildEntity.
 */
package unnamed;

import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;

import java.util.List;

public class ActionLogReporter {

    /**
     * Created lazily on the first getInstance call and shared by every caller.
     */
    private static ActionLogReporter instance;
    /**
     * Supplies the token and app key for every entity; buildBaseEntity dereferences it without a
     * check, so it must be set first.
     */
    private BaseContext config;

    public static ActionLogReporter getInstance() {
        if (instance == null) {
            instance = new ActionLogReporter();
        }
        return instance;
    }

    public void setConfig(BaseContext config) {
        this.config = config;
    }

    /**
     * The context is looked up before the list checks. A null or empty list returns at once. If no
     * context is registered, the loop runs but fetches nothing.
     */
    public void reportUrls(List<String> urls) {
        ActionLogContext actionLogContext = (ActionLogContext) ServiceLocator.get("aiad_action_log_context");
        if (urls == null || urls.isEmpty())
            return;
        for (String url : urls) {
            if (actionLogContext != null)
                actionLogContext.fetch(url);
        }
    }

    /**
     * An unknown placement, or a missing adapter or detail for types 1 to 4, returns before
     * anything is sent. For those types the trackers fire first and the ids are copied after. For
     * any other ad type no tracker fires and the log goes out with only the placement id. Example:
     * reportAction(2001, p) for a type-2 placement fires the native cache's impression trackers,
     * then sends the log carrying that cache's impid.
     */
    public void reportAction(int action, String placementId) {
        SDKActionLogRequestEntity entity = buildBaseEntity();
        if (entity == null)
            return;
        entity.setPlacementId(placementId);
        PlacementEntity placementEntity = PlacementManager.getInstance().getPlacement(placementId);
        if (placementEntity == null)
            return;
        int adType = placementEntity.getAdType();
        if (adType == 3) {
            AdAdapter adapter = PlacementManager.getInstance().getInterstitialAdapter(placementId);
            if (adapter == null || adapter.getDetail() == null)
                return;
            reportRtbAction(action, adapter.getDetail());
            entity.setImpid(adapter.getImpid());
            entity.setBidRequestId(adapter.getBidRequestId());
        } else if (adType == 2) {
            AdSourceInfo cache = PlacementManager.getInstance().getNativeAdapter(placementId);
            if (cache == null)
                return;
            reportNativeAction(action, cache);
            entity.setImpid(cache.getImpId());
            entity.setBidRequestId(cache.getBidRequestId());
        } else if (adType == 1) {
            AdAdapter adapter = PlacementManager.getInstance().getRewardedAdapter(placementId);
            if (adapter == null || adapter.getDetail() == null)
                return;
            reportRtbAction(action, adapter.getDetail());
            entity.setImpid(adapter.getImpid());
            entity.setBidRequestId(adapter.getBidRequestId());
        } else if (adType == 4) {
            BannerAdapter adapter = PlacementManager.getInstance().getBannerAdapter(placementId);
            if (adapter == null)
                return;
            reportUnifiedAction(action, adapter);
            entity.setImpid(adapter.getImpid());
            entity.setBidRequestId(adapter.getBidRequestId());
        }
        LogUtils.logError("ActionLog", "reportExternalAction  call");
        ActionLogContext actionLogContext = (ActionLogContext) ServiceLocator.get("aiad_action_log_context");
        if (actionLogContext != null) {
            actionLogContext.sendActionLog(action, entity);
        }
    }

    /**
     * For 2001 the gate is the single impression URL being non-null, but the list actually fired
     * is getImpTrackers. For 2002 the click list fires only when it is non-empty. Every other code
     * does nothing.
     */
    private void reportRtbAction(int actionType, VideoAdInfo detail) {
        switch (actionType) {
            case 2001:
                LogUtils.logError("ActionLog", "RTB impression:" + detail.getImpressionUrl());
                if (detail.getImpressionUrl() != null) {
                    reportUrls(detail.getImpTrackers());
                }
                break;
            case 2002:
                LogUtils.logError("ActionLog", "RTB click:" + detail.getClickTrackingUrl());
                if (detail.getClickTrackings() != null && detail.getClickTrackings().size() != 0)
                    reportUrls(detail.getClickTrackings());
                break;
            default:
                break;

        }
    }

    /**
     * The lists are passed through as they are; reportUrls already absorbs null or empty ones.
     */
    private void reportNativeAction(int actionType, AdSourceInfo cache) {
        switch (actionType) {
            case 2001:
                LogUtils.logError("ActionLog", "native impression:" + cache.getImpTrackers());
                reportUrls(cache.getImpTrackers());
                break;
            case 2002:
                LogUtils.logError("ActionLog", "native click:" + cache.getClickTrackers());
                reportUrls(cache.getClickTrackers());
                break;
            default:
                break;

        }
    }

    /**
     * There is no default branch, so codes other than 2001 and 2002 fire nothing.
     */
    private void reportUnifiedAction(int actionType, BannerAdapter detail) {
        switch (actionType) {
            case 2001:
                reportUrls(detail.getImpTrackers());
                break;
            case 2002:
                reportUrls(detail.getClickTrackings());
                break;
        }
    }

    /**
     * The platform is always the fixed string "android"; token and app key come from config.
     */
    private SDKActionLogRequestEntity buildBaseEntity() {
        SDKActionLogRequestEntity entity = new SDKActionLogRequestEntity();
        entity.setToken(config.getAppEntity().getToken());
        entity.setAppkey(config.getAppEntity().getAppkey());
        entity.setPlatform("android");
        return entity;
    }

    /**
     * Takes the ids straight from the given adapter instead of looking them up by placement. A
     * null adapter yields null.
     */
    public SDKActionLogRequestEntity buildEntity(AdAdapter adInstance) {
        if (adInstance == null)
            return null;
        SDKActionLogRequestEntity entity = buildBaseEntity();
        entity.setPlacementId(adInstance.getPlacementId());
        entity.setImpid(adInstance.getImpid());
        entity.setBidRequestId(adInstance.getBidRequestId());
        return entity;
    }
}
