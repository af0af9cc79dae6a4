package unnamed;

/**
 * The app's front for native ads. style: 1 icon, 2 feed, 3 simple feed, 4 bottom install.
 */
public class NativeAdManager {

    private static NativeAdManager instance;

    /**
     * Created on first use, without synchronization.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    /**
     * Reports 1003 when the SDK is not initialized.
     */
    public void loadAd(String placementId, int style, TemplateAdListener listener) {
        MainContext mainContext = (MainContext) ServiceLocator.get("aiad_main_context");
        // No main context registered is reported as 1003, not thrown.
        if (mainContext == null) {
            if (listener != null) {
                NativeAdError error = new NativeAdError();
                error.setCode(1003);
                // ErrorMessages never reads its context, so null is passed.
                error.setMessage(ErrorMessages.getMessage(null, 1003));
                listener.onResult(error, null);
            }
            return;
        }
        mainContext.loadTemplateAd(null, placementId, style, listener);
    }
}
