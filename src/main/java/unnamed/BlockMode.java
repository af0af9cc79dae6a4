package unnamed;

import com.miralor.mopen.app.NoxApp;

/**
 * The app's preferences, and the notification block modes of a clone: NONE shows its
 * notifications, BADGE blocks them and counts them as a badge on Home, ALL blocks them.
 */
public class BlockMode {
    /**
     * BlockModeStore keeps one of these per clone, and a clone with no stored mode reads as NONE.
     */
    public static final int NONE = 0;
    public static final int BADGE = 1;
    public static final int ALL = 2;

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PrefsUtils.getBoolean(NoxApp.getInstance(), key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        PrefsUtils.putBoolean(NoxApp.getInstance(), key, value);
    }

    public static String getString(String key, String defaultValue) {
        return PrefsUtils.getString(NoxApp.getInstance(), key, defaultValue);
    }

    public static void putString(String key, String value) {
        PrefsUtils.putString(NoxApp.getInstance(), key, value);
    }
}
