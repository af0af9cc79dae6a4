/*
 * Returns the running device's API level from Build.VERSION.SDK_INT.
 */
package unnamed;

import android.os.Build;

public class SdkVersionHelper {
    public static int getSdkVersion(int i) {
        return Build.VERSION.SDK_INT;
    }
}
