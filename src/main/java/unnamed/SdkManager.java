/*
 * Lazily creates one manager that holds one Settings object.
 */
package unnamed;

/**
 * SDK-wide settings.
 */
public class SdkManager {

    private static SdkManager instance;

    /**
     * Created together with the manager, so getSettings never returns null.
     */
    private Settings settings = new Settings();

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public Settings getSettings() {
        return settings;
    }

    public static class Settings {

        /**
         * Starts true.
         */
        private boolean loadingDialogEnabled = true;

        public boolean isLoadingDialogEnabled() {
            return loadingDialogEnabled;
        }
    }
}
