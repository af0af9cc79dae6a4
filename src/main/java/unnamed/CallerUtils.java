/*
 * Returns the calling method's name; frame 0 is getCallerMethodName itself.
 */
package unnamed;

public class CallerUtils {
    public static String getCallerMethodName() {
        return new Throwable().fillInStackTrace().getStackTrace()[1].getMethodName();
    }
}
