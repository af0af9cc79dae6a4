// Stand-in for the sandbox engine's VAppManagerService: a clone is a record (package, apk path,
// virtual users 0 and 1) kept in the host app's preferences; nothing is copied or run.
package com.elrozo.virtual.server.pm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.remote.InstallResult;
import com.elrozo.virtual.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class VAppManagerService {

    // Install flag: an already installed package is updated instead of getting another clone.
    public static final int UPDATE_IF_EXIST = 4;
    private static final int MAX_USERS = 2;
    private static final String PATH = "/path";
    private static final String USERS = "/users";

    private static final VAppManagerService sService = new VAppManagerService();

    public static VAppManagerService get() {
        return sService;
    }

    private SharedPreferences prefs() {
        return VirtualCore.get().getContext().getSharedPreferences("virtual_apps", Context.MODE_PRIVATE);
    }

    public synchronized InstallResult installPackage(String apkPath, int flags) {
        InstallResult result = new InstallResult();
        result.packageName = packageAt(apkPath);
        if (result.packageName == null) {
            result.error = "no package at " + apkPath;
            return result;
        }
        Set<Integer> users = users(result.packageName);
        if (!users.isEmpty() && (flags & UPDATE_IF_EXIST) != 0) {
            result.isUpdate = true;
            result.userId = users.iterator().next();
        } else {
            int user = 0;
            while (users.contains(user)) {
                user++;
            }
            if (user >= MAX_USERS) {
                result.error = "all clones of " + result.packageName + " exist";
                return result;
            }
            users.add(user);
            result.userId = user;
        }
        save(result.packageName, apkPath, users);
        result.isSuccess = true;
        return result;
    }

    public synchronized boolean uninstallPackageAsUser(String pkg, int userId) {
        Set<Integer> users = users(pkg);
        if (!users.remove(userId)) {
            return false;
        }
        save(pkg, prefs().getString(pkg + PATH, null), users);
        return true;
    }

    public synchronized boolean uninstallPackage(String pkg) {
        if (!isAppInstalled(pkg)) {
            return false;
        }
        save(pkg, null, new HashSet<Integer>());
        return true;
    }

    public synchronized boolean isAppInstalled(String pkg) {
        return !users(pkg).isEmpty();
    }

    public synchronized InstalledAppInfo getInstalledApp(String pkg) {
        Set<Integer> users = users(pkg);
        if (users.isEmpty()) {
            return null;
        }
        int[] userIds = new int[users.size()];
        int i = 0;
        for (int user : users) {
            userIds[i++] = user;
        }
        return new InstalledAppInfo(pkg, prefs().getString(pkg + PATH, null), userIds);
    }

    public synchronized List<InstalledAppInfo> getInstalledApps() {
        List<InstalledAppInfo> apps = new ArrayList<>();
        for (String key : new TreeSet<>(prefs().getAll().keySet())) {
            if (key.endsWith(PATH)) {
                InstalledAppInfo info = getInstalledApp(key.substring(0, key.length() - PATH.length()));
                if (info != null) {
                    apps.add(info);
                }
            }
        }
        return apps;
    }

    private Set<Integer> users(String pkg) {
        Set<Integer> users = new TreeSet<>();
        for (String user : prefs().getStringSet(pkg + USERS, new HashSet<String>())) {
            users.add(Integer.parseInt(user));
        }
        return users;
    }

    private void save(String pkg, String apkPath, Set<Integer> users) {
        SharedPreferences.Editor editor = prefs().edit();
        if (users.isEmpty()) {
            editor.remove(pkg + PATH).remove(pkg + USERS);
        } else {
            Set<String> values = new HashSet<>();
            for (int user : users) {
                values.add(String.valueOf(user));
            }
            editor.putString(pkg + PATH, apkPath).putStringSet(pkg + USERS, values);
        }
        editor.commit();
    }

    // The host package whose apk is at this path.
    private String packageAt(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        PackageManager pm = VirtualCore.get().getUnHookPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (apkPath.equals(info.sourceDir) || apkPath.equals(info.publicSourceDir)) {
                return info.packageName;
            }
        }
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, 0);
        return archive != null ? archive.packageName : null;
    }
}
