package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.elrozo.virtual.client.core.VirtualCore;

import java.util.Arrays;
import java.util.List;

/**
 * Sets up Google services in the sandbox: each of their packages the phone has is installed into
 * the engine. Progress ends with cur == max in every case, also when the phone has none of them or
 * an install fails.
 */
public class GmsInitializer {
    private static final String TAG = "GmsInitializer";
    /**
     * Installed in this order. Progress counts one step per entry, so max is 3.
     */
    private static final List<String> GMS_PACKAGES = Arrays.asList(
            "com.google.android.gsf", "com.google.android.gms", "com.android.vending");

    public interface Callback {
        void onProgress(int cur, int max);
    }

    public static boolean isGmsPackage(String pkg) {
        return GMS_PACKAGES.contains(pkg);
    }

    public static boolean isGmsInstalled() {
        return VirtualCore.get().isAppInstalled("com.google.android.gms");
    }

    // Returns at once; the installs run in the background.
    public static void init(final int userId, final Callback callback) {
        ThreadUtils.getSharedHelper().execute(() -> installGms(userId, callback));
    }

    public static void installGms(int userId, Callback callback) {
        int max = GMS_PACKAGES.size();
        try {
            PackageManager pm = VirtualCore.get().getUnHookPackageManager();
            int cur = 0;
            for (String pkg : GMS_PACKAGES) {
                try {
                    // Throws NameNotFoundException when the phone lacks pkg. That package is
                    // skipped but still counts as a step.
                    ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                    // A package the engine already has is not installed again, but it still counts
                    // as a step.
                    if (!VirtualCore.get().isAppInstalled(pkg)) {
                        VirtualCore.get().installPackage(info.sourceDir,
                                InstallManager.DEPEND_SYSTEM_IF_EXIST | InstallManager.SKIP_DEX_OPT);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.log(TAG, pkg + " is not on the phone");
                }
                cur++;
                // cur < max holds back the last step. The finally block alone then reports max,
                // exactly once, even after a throw.
                if (callback != null && cur < max) {
                    callback.onProgress(cur, max);
                }
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        } finally {
            if (callback != null) {
                callback.onProgress(max, max);
            }
        }
    }
}
