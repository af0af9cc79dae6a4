/*
 * Installs an apk into the virtual engine on the shared background pool, then reports the outcome
 * on the main thread. The flags always ask the engine to compare versions and skip dex
 * optimisation, and add the system-dependency flag when the app is marked fastOpen. A throw from
 * the engine counts as failure, so the callback gets exactly one call, onSuccess or onFailure,
 * with the package name.
 */
package unnamed;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.remote.InstallResult;
import com.miralor.mopen.app.models.AppInfoLite;

/**
 * Installs a phone app's apk into the engine as a new clone, off the main thread, and tells the
 * callback on the main thread.
 */
public class InstallManager {
    private static final String TAG = "InstallManager";
    // The engine's install strategy flags.
    public static final int COMPARE_VERSION = 8;
    public static final int DEPEND_SYSTEM_IF_EXIST = 32;
    public static final int SKIP_DEX_OPT = 64;

    public interface InstallCallback {
        void onSuccess(String pkg);

        void onFailure(String pkg);
    }

    public void install(final AppInfoLite info, final InstallCallback callback) {
        ThreadUtils.getSharedHelper().execute(() -> {
            // 8 | 64 = 72; with fastOpen this becomes 72 | 32 = 104.
            int flags = COMPARE_VERSION | SKIP_DEX_OPT;
            if (info.fastOpen) {
                flags |= DEPEND_SYSTEM_IF_EXIST;
            }
            boolean success = false;
            try {
                InstallResult result = VirtualCore.get().installPackage(info.path, flags);
                success = result.isSuccess;
                Logger.log(TAG, info.packageName + " success=" + success + "," + result.error);
            } catch (Throwable e) {
                Logger.log(TAG, e);
            }
            // A final copy so the main-thread lambda can capture it, since success is reassigned
            // inside the try.
            final boolean installed = success;
            ThreadUtils.runOnMain(() -> {
                if (installed) {
                    callback.onSuccess(info.packageName);
                } else {
                    callback.onFailure(info.packageName);
                }
            });
        });
    }
}
