/*
 * Pairs with DaemonService: once the system creates this listener the daemon is stopped, and when
 * it is destroyed ensureRunning starts the daemon again if this package is not an enabled
 * listener. Posted and removed notifications only go to the base class.
 */
package com.miralor.mopen.app.services;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.elrozo.virtual.client.core.VirtualCore;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationMonitorService extends NotificationListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
        stopService(new Intent(this, DaemonService.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DaemonService.ensureRunning(VirtualCore.get().getContext());
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }
}
