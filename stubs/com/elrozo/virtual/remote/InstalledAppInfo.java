// Stand-in for the sandbox engine's InstalledAppInfo: one cloned package and its virtual users.
package com.elrozo.virtual.remote;

public class InstalledAppInfo {
    public final String packageName;
    public final String apkPath;
    private final int[] users;

    public InstalledAppInfo(String packageName, String apkPath, int[] users) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.users = users;
    }

    public int[] getInstalledUsers() {
        return users;
    }

    public boolean isInstalledAsUser(int userId) {
        for (int user : users) {
            if (user == userId) {
                return true;
            }
        }
        return false;
    }
}
