/*
 * Keeps each clone's notification block mode in preferences and routes the app's events into one
 * log writer. The block mode is stored per package and user under a derived key. getBlockMode
 * falls back to BlockMode.NONE when nothing was saved. Every tracking call goes through write,
 * which appends the current mode, first-run flag and lock state, so those tags reflect whatever
 * init and setMode last set.
 */
package unnamed;

import com.miralor.mopen.app.NoxApp;

/**
 * Keeps the notification block mode of each clone (package and user) and writes the app's
 * events to the app's log.
 */
public class BlockModeStore {
    private static final String TAG = "BlockModeStore";

    public static final String eventDrawerOpen = "drawer_open";
    public static final String eventAddApp = "add_app";
    public static final String eventDeleteApp = "delete_app";
    public static final String eventCreateShortcut = "create_shortcut";
    public static final String eventNotification = "notification";
    public static final String eventLock = "lock";
    public static final String eventFaq = "faq";
    public static final String eventFeedback = "feedback";
    public static final String eventRateUs = "rate_us";

    public static final String CHECK_UPDATE = "check_update";
    public static final String FEEDBACK_SUBMIT = "feedback_submit";
    public static final String INSTALL_APPS = "install_apps";
    public static final String LOADING_OPEN = "loading_open";

    public static final String RATE_NO_FIRST = "rate_no_first";
    public static final String RATE_NO_SECOND = "rate_no_second";
    public static final String RATE_NO_THIRD = "rate_no_third";
    public static final String RATE_YES_FIRST = "rate_yes_first";
    public static final String RATE_YES_SECOND = "rate_yes_second";
    public static final String RATE_YES_THIRD = "rate_yes_third";
    public static final String PATTERN_SETUP = "pattern_setup";

    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final BlockModeStore instance = new BlockModeStore();

    /**
     * mode and firstRun are set only through setMode and are read only to tag each log line.
     */
    private int mode;
    private boolean firstRun;
    private boolean lockEnabled;

    public static BlockModeStore getInstance() {
        return instance;
    }

    public void init() {
        // The lock state starts from the saved "toggle_state" preference, default off.
        lockEnabled = BlockMode.getBoolean("toggle_state", false);
        write("init", "lock=" + lockEnabled);
    }

    public void setMode(int mode, boolean firstRun) {
        this.mode = mode;
        this.firstRun = firstRun;
        write("mode", "mode=" + mode + ",first=" + firstRun);
    }

    public void setBlockMode(String pkg, int userId, int blockMode) {
        // The mode is written as given, with no range check against NONE, BADGE or ALL.
        PrefsUtils.putInt(NoxApp.getInstance(), key(pkg, userId), blockMode);
        write("block_mode", pkg + "," + userId + "," + blockMode);
    }

    public int getBlockMode(String pkg, int userId) {
        return PrefsUtils.getInt(NoxApp.getInstance(), key(pkg, userId), BlockMode.NONE);
    }

    /**
     * Only the in-memory flag changes here; the "toggle_state" preference is not written, and
     * source is only logged.
     */
    public void setLockEnabled(boolean enabled, int source) {
        lockEnabled = enabled;
        write("lock", "enabled=" + enabled + ",source=" + source);
    }

    public void trackClick(String event) {
        write("click", event);
    }

    public void track(String event) {
        write("track", event);
    }

    public void logEvent(String event) {
        write("event", event);
    }

    public void trackAppLaunch(String pkg, String name) {
        write("launch", pkg + "," + name);
    }

    public void trackAppSize(int size) {
        write("app_size", String.valueOf(size));
    }

    public void recordEvent(int type, boolean value) {
        write("record", type + "," + value);
    }

    public void recordRecommend(int selected, int added) {
        write("recommend", "selected=" + selected + ",added=" + added);
    }

    private static String key(String pkg, int userId) {
        // For example, package a.b and user 10 give "block_mode_a.b_10".
        return "block_mode_" + pkg + "_" + userId;
    }

    private void write(String kind, String value) {
        // For example, write("click", "faq") with mode 1, first run and lock off logs "click: faq
        // [mode=1,first=true,lock=false]".
        Logger.log(TAG, kind + ": " + value + " [mode=" + mode + ",first=" + firstRun
                + ",lock=" + lockEnabled + "]");
    }
}
