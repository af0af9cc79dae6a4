/*
 * Lazily created singleton that builds analytics events for ad request results, video actions,
 * impressions and clicks, and forwards them to the SaLogContext registered in ServiceLocator.
 * setContext must be called before any report, because sendEvent and newEventEntity read the
 * package name, app key and token from the stored BaseContext. Each report method fills a property
 * map. sendEvent then adds the shared properties and the event name before handing the entity to
 * the log context.
 */
package unnamed;

import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKSALogRequestEntity;

import java.util.HashMap;
import java.util.List;

public class AdEventReporter {
    private static AdEventReporter instance;
    private BaseContext context;

    public static AdEventReporter getInstance() {

        if (instance == null) {
            instance = new AdEventReporter();
        }
        return instance;
    }

    public void setContext(BaseContext context) {
        this.context = context;
    }

    public void reportRequestResult(String placementId, String result) {

        // The placement supplies the ad type, so a placement must be registered with
        // PlacementManager under this id.
        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("ad_request_result", result);
        properties.put("placement_id", placementId);
        properties.put("sdk_ad_type", placement.getAdType());
        sendEvent("ad_sdk_request", properties);
    }

    /**
     * Sends one request-result event per id, all with the same result; a null or empty list sends
     * nothing.
     */
    public void reportAll(List<String> placementIds, String result) {
        if (placementIds == null || placementIds.size() == 0) {
            return;
        }
        for (String placementId : placementIds) {
            reportRequestResult(placementId, result);
        }
    }

    /**
     * Unlike the other reports, this one does not look up the placement, so its event carries no
     * ad type.
     */
    public void reportVideoEvent(String placementId, String action) {

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("video_action", action);
        sendEvent("ad_sdk_video_event", properties);
    }

    public void reportImpression(String placementId) {

        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("sdk_ad_type", placement.getAdType());
        sendEvent("ad_sdk_impression", properties);
    }

    public void reportClick(String placementId) {

        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("sdk_ad_type", placement.getAdType());
        sendEvent("ad_sdk_click", properties);
    }


    /**
     * The shared version, package and product keys are added after the caller's keys and overwrite
     * any caller entries with the same names; a null map is replaced by an empty one.
     */
    private void sendEvent(String event, HashMap<String, Object> properties) {
        SDKSALogRequestEntity entity = newEventEntity();

        if (properties == null) {
            properties = new HashMap<>();
        }

        properties.put("version", "1.5");
        properties.put("application_package", context.getContext().getPackageName());
        properties.put("product", "ExampleAdKit");

        entity.setEventName(event);
        entity.setProperties(properties);
        // The log context is looked up by key on every event; if none is registered, the event is
        // dropped without error.
        SaLogContext proxyContext = (SaLogContext) ServiceLocator.get("aiad_sa_proxy_context");
        if (proxyContext != null) {
            proxyContext.sendSaLog(entity);
        }
    }

    /**
     * The app key and token come from the stored context's app entity at the moment the event is
     * sent.
     */
    private SDKSALogRequestEntity newEventEntity(){
        SDKSALogRequestEntity entity = new SDKSALogRequestEntity();
        entity.setAppKey(context.getAppEntity().getAppkey());
        entity.setToken(context.getAppEntity().getToken());
        return entity;
    }
}
