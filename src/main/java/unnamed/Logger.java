package unnamed;

import android.util.Log;

/**
 * The app's logger: every line goes to the system log under the caller's tag.
 */
public class Logger {
    public static void log(String tag, String msg) {
        // String.valueOf lets a null msg be logged as "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, Throwable t) {
        // Error level, with the full stack trace.
        Log.e(tag, String.valueOf(t), t);
    }

    public static void logFormat(String tag, String format, Object... args) {
        log(tag, String.format(format, args));
    }
}
