/*
 * Carries the Android context plus the app and user names that ApiRequestTask copies into each
 * request body; they are set only in the constructor, and the class has no setters.
 */
package com.meldator.manufacturelib.common.client;

import android.content.Context;

@SuppressWarnings("unused")
public class ClientInfo {

    public Context context;

    protected String appName;

    protected String userName;

    public ClientInfo(Context context, String appName, String userName) {
        this.context = context;
        this.appName = appName;
        this.userName = userName;
    }

    public Context getContext() {
        return context;
    }

    public String getAppName() {
        return appName;
    }

    public String getUserName() {
        return userName;
    }
}
