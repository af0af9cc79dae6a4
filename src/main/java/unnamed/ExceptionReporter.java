package unnamed;

/**
 * Reports a caught exception with its stack trace to the app's log.
 */
public class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    /**
     * Logged at error level with the full trace, and nothing is rethrown.
     */
    public static void report(Throwable t) {
        Logger.log(TAG, t);
    }
}
