/*
 * Builds the app picker's list off the main thread. loadApps hands back a promise at once and
 * resolves it on a shared background executor with the result of getInstalledApps, which merges
 * the engine's installed packages into the phone's package list.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.remote.InstalledAppInfo;
import com.miralor.mopen.app.models.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the phone's own apps (no system apps, not this app) for the picker, with how many clones
 * of each the engine already has.
 */
public class AppListLoader {
    private final Context context;

    public AppListLoader(Context context) {
        this.context = context;
    }

    public SharedHelper.Promise<List<AppInfo>> loadApps(final Context context) {
        final SharedHelper.Promise<List<AppInfo>> promise = new SharedHelper.Promise<>();
        // The promise is returned before the work finishes; the list arrives only through resolve.
        ThreadUtils.getSharedHelper().execute(() -> promise.resolve(getInstalledApps(context)));
        return promise;
    }

    private List<AppInfo> getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Map<String, Integer> cloneCounts = new HashMap<>();
        // If the engine cannot be queried, the error is logged and the list is still built, with
        // apps that have no entry showing 0 clones.
        try {
            for (InstalledAppInfo installed : VirtualCore.get().getInstalledApps()) {
                // One entry per package with its number of installed users; an app installed for
                // two users gives 2.
                cloneCounts.put(installed.packageName, installed.getInstalledUsers().length);
            }
        } catch (Throwable e) {
            Logger.log("AppListLoader", e);
        }
        List<AppInfo> list = new ArrayList<>();
        for (PackageInfo pkg : pm.getInstalledPackages(0)) {
            ApplicationInfo ai = pkg.applicationInfo;
            // FLAG_SYSTEM is also set on updated system apps, so those are skipped as well.
            if (ai == null || (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || context.getPackageName().equals(pkg.packageName)) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.packageName = pkg.packageName;
            // publicSourceDir is preferred, and sourceDir is used when it is null.
            info.path = ai.publicSourceDir != null ? ai.publicSourceDir : ai.sourceDir;
            info.fastOpen = true;
            info.icon = ai.loadIcon(pm);
            info.name = ai.loadLabel(pm);
            Integer clones = cloneCounts.get(pkg.packageName);
            info.cloneCount = clones != null ? clones : 0;
            list.add(info);
        }
        return list;
    }
}
