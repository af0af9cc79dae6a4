package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoHelper {

    /** The host's package info, or null when the host does not have the package. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for the basic info only, without activities, permissions or signatures.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
