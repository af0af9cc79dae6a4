/*
 * Holds process-wide shared helpers: one SharedHelper and a Handler on the main looper for posting
 * work to the UI thread. It also offers a sleep that reports interruption instead of throwing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final SharedHelper sharedHelper = new SharedHelper();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SharedHelper getSharedHelper() {
        return sharedHelper;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interruption is reported and the sleep ends early, leaving the thread's
            // interrupt flag cleared.
            ExceptionReporter.report(e);
        }
    }
}
