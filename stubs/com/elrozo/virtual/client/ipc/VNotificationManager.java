// Stand-in for the sandbox engine's VNotificationManager: a clone's notifications go to the host's
// NotificationManager unless the host blocks them, and are remembered per clone.
package com.elrozo.virtual.client.ipc;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.elrozo.virtual.client.core.VirtualCore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import noxapp.IHostCallbackListener;

public class VNotificationManager {

    private static final VNotificationManager sManager = new VNotificationManager();

    // "pkg@userId" -> ids of the clone's notifications on show
    private final Map<String, Set<Integer>> posted = new HashMap<>();

    public static VNotificationManager get() {
        return sManager;
    }

    private NotificationManager hostManager() {
        return (NotificationManager) VirtualCore.get().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // The engine's notification hook: a clone posts a notification. True when it is shown.
    public synchronized boolean dealNotification(int id, Notification notification, String pkg, int userId) {
        int mode = 0;
        try {
            IHostCallbackListener host = ServiceManagerNative.getHostCallbackListener();
            if (host != null) {
                mode = host.isBlockApp(pkg, userId, 0);
            }
        } catch (Exception e) {
            // Without the host nothing is blocked.
        }
        if (mode != 0) {
            return false;
        }
        String tag = pkg + "@" + userId;
        hostManager().notify(tag, id, notification);
        Set<Integer> ids = posted.get(tag);
        if (ids == null) {
            ids = new HashSet<>();
            posted.put(tag, ids);
        }
        ids.add(id);
        return true;
    }

    public synchronized void cancelAllNotification(String pkg, int userId) {
        String tag = pkg + "@" + userId;
        Set<Integer> ids = posted.remove(tag);
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            hostManager().cancel(tag, id);
        }
    }
}
