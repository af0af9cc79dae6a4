package unnamed;

import android.content.Context;

/**
 * The app's front of the SDK (ConcreteSdk): init, and the impression and click reports.
 */
public class ClickTracker {

    private static ClickTracker instance;

    /**
     * Null until init, and impression and click reports are dropped without notice until then.
     */
    private NoxmobiSdk sdk;

    public static ClickTracker getInstance() {
        if (instance == null) {
            instance = new ClickTracker();
        }
        return instance;
    }

    /**
     * Give an Activity: the network adapters use it (Unity Ads needs an Activity).
     */
    public void init(Context context, String appId, String appKey, final InitListener listener) {
        sdk = ConcreteSdk.getInstance(context);
        // The listener may be null. The result's status and message are passed on as they are.
        sdk.init(appId, appKey, new InitCallback() {
            @Override
            public void onResult(Resource<Object> result) {
                if (listener != null) {
                    listener.onInitComplete(new InitResult<>(result.getStatus(), result.getMessage()));
                }
            }
        });
    }

    public boolean isInitialized() {
        // True only after init, and only once the SDK reports that it is ready.
        return sdk != null && sdk.isReady();
    }

    public void trackImpression(String placementId) {
        if (sdk != null) {
            sdk.reportImpression(placementId);
        }
    }

    /**
     * Reports a click for the placement.
     */
    public void track(String placementId) {
        if (sdk != null) {
            sdk.reportClick(placementId);
        }
    }
}
