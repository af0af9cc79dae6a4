/*
 * Reports whether the device runs Android Lollipop (API 21) or later, using SdkVersionHelper.
 */
package unnamed;

public final class VersionUtils {
    private static final String TAG = "abx";

    public static boolean isLollipopOrLater() {
        int sdkVersion = SdkVersionHelper.getSdkVersion(android.os.Build.VERSION_CODES.LOLLIPOP);
        return sdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }
}
