package com.miralor.mopen.app.models;

/**
 * An install request: a phone app's package and the path of its apk.
 */
public class AppInfoLite {
    public String packageName;
    public String path;
    public boolean fastOpen;

    public AppInfoLite(String packageName, String path, boolean fastOpen) {
        this.packageName = packageName;
        this.path = path;
        this.fastOpen = fastOpen;
    }
}
