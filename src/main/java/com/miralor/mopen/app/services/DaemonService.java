/*
 * Keeps a foreground service running only while this app is not an enabled notification listener.
 * ensureRunning reads the secure setting that lists enabled listeners and starts DaemonService
 * when this package is absent from it; NotificationMonitorService stops the daemon once it is
 * created. On creation the daemon goes foreground with notification 1001 and starts InnerService,
 * which posts under the same id, then calls stopForeground(true) and stops itself.
 */
package com.miralor.mopen.app.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import com.elrozo.virtual.client.core.VirtualCore;
import com.miralor.mopen.app.R;

public class DaemonService extends Service {

    public static void ensureRunning(Context context) {
        if (!isListenerEnabled(context)) {
            context.startService(new Intent(context, DaemonService.class));
        }
    }

    /**
     * Splits the colon-separated setting into flattened component names and compares only package
     * names. Example: "pkg/.Svc:other/.X" gives true for package "pkg". Entries that fail to parse
     * are skipped, and a null or empty setting gives false.
     */
    public static boolean isListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(enabledListeners)) {
            return false;
        }

        String[] parts = enabledListeners.split(":");
        for (String part : parts) {
            ComponentName component = ComponentName.unflattenFromString(part);
            if (component != null) {
                if (TextUtils.equals(pkgName, component.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        InnerService.startForegroundNotice(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    public static final class InnerService extends Service {

        public static void startForegroundNotice(Service service) {
            // Posts notification 1001 for the given service, then starts InnerService, which
            // reuses that id.
            service.startForeground(1001, buildNotification(service));
            service.startService(new Intent(service, InnerService.class));
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Goes foreground under the same id 1001, removes its notification with
            // stopForeground(true) and stops; START_NOT_STICKY keeps it from being recreated.
            startForeground(1001, buildNotification(getApplicationContext()));
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        private static Notification buildNotification(Context context) {
            Notification.Builder builder = new Notification.Builder(context.getApplicationContext());
            builder.setSmallIcon(context.getApplicationInfo().icon);
            builder.setContentTitle(context.getResources().getString(R.string.notify_receive_quickly));
            builder.setContentText(context.getResources().getString(R.string.notify_enable_removed));
            // Below API 18 a tap starts InnerService through VirtualCore's context; from API 18 on
            // it opens the notification listener settings screen in a new task.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.setContentIntent(PendingIntent.getService(VirtualCore.get().getContext(), 0, new Intent(VirtualCore.get().getContext(), DaemonService.InnerService.class), 0));
            } else {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
            }
            return builder.getNotification();
        }
    }
}
