// Stand-in for the sandbox engine's VActivityManager: a clone is started as the host app itself,
// then the host hears onAppOpened as from the engine's activity-resume hook.
package com.elrozo.virtual.client.ipc;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.elrozo.virtual.client.core.VirtualCore;

import noxapp.IHostCallbackListener;

public class VActivityManager {

    private static final VActivityManager sManager = new VActivityManager();

    private int lastUserId;

    public static VActivityManager get() {
        return sManager;
    }

    // 0 when started, -1 when the host has no such activity.
    public int startActivity(Intent intent, int userId) {
        Intent hostIntent = new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            VirtualCore.get().getContext().startActivity(hostIntent);
        } catch (ActivityNotFoundException e) {
            return -1;
        }
        lastUserId = userId;
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        try {
            IHostCallbackListener host = ServiceManagerNative.getHostCallbackListener();
            if (host != null) {
                host.onAppOpened(pkg, userId);
            }
        } catch (Exception e) {
            // The host is not reachable; the app runs all the same.
        }
        return 0;
    }

    // The virtual user of the clone started last: the app "running in this process".
    public int getLastUserId() {
        return lastUserId;
    }
}
