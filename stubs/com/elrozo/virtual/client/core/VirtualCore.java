// Stand-in for the sandbox engine's VirtualCore: here one process runs all of the app's process
// blocks, and clones are records kept by the stand-in VAppManagerService.
package com.elrozo.virtual.client.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.ConditionVariable;

import com.elrozo.virtual.remote.InstallResult;
import com.elrozo.virtual.remote.InstalledAppInfo;
import com.elrozo.virtual.server.PkgChangeReceiver;
import com.elrozo.virtual.server.pm.VAppManagerService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActivityLifecycleListener;
import unnamed.ServiceListener;

public class VirtualCore {

    private static final VirtualCore sCore = new VirtualCore();

    private Context context;
    private ActivityLifecycleListener componentDelegate;
    private ServiceListener serviceListener;
    private final Set<String> visibleOutsidePackages = new HashSet<>();

    public static VirtualCore get() {
        return sCore;
    }

    public void startup(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public PackageManager getUnHookPackageManager() {
        return context.getPackageManager();
    }

    // The one process here is the main, the virtual-app and the server process at once.
    public boolean isMainProcess() {
        return true;
    }

    public void initialize(VirtualInitializer initializer) {
        initializer.onMainProcess();
        initializer.onVirtualProcess();
        initializer.onServerProcess();
    }

    // The engine runs in this process and is ready once startup has run.
    public void waitForEngine() {
    }

    public void setComponentDelegate(ActivityLifecycleListener delegate) {
        componentDelegate = delegate;
    }

    public void setServiceListener(ServiceListener listener) {
        serviceListener = listener;
    }

    public void addVisibleOutsidePackage(String pkg) {
        visibleOutsidePackages.add(pkg);
    }

    public InstallResult installPackage(String apkPath, int flags) {
        return VAppManagerService.get().installPackage(apkPath, flags);
    }

    public boolean uninstallPackageAsUser(String pkg, int userId) {
        return VAppManagerService.get().uninstallPackageAsUser(pkg, userId);
    }

    public boolean isAppInstalled(String pkg) {
        return VAppManagerService.get().isAppInstalled(pkg);
    }

    // A host package change being applied (PkgChangeReceiver) is waited for, so the list is the one after it.
    public List<InstalledAppInfo> getInstalledApps() {
        ConditionVariable pending = PkgChangeReceiver.installLock;
        if (pending != null) {
            pending.block();
        }
        return VAppManagerService.get().getInstalledApps();
    }

    // The host's own launch intent of an installed clone, or null.
    public Intent getLaunchIntent(String pkg, int userId) {
        InstalledAppInfo info = VAppManagerService.get().getInstalledApp(pkg);
        if (info == null || !info.isInstalledAsUser(userId)) {
            return null;
        }
        return getUnHookPackageManager().getLaunchIntentForPackage(pkg);
    }

    public static abstract class VirtualInitializer {
        public void onMainProcess() {
        }

        public void onVirtualProcess() {
        }

        public void onServerProcess() {
        }
    }
}
