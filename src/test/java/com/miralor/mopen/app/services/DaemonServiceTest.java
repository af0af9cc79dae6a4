/*
 * Checks that DaemonService is in the foreground with notice 1001 as soon as the first screen is
 * up, and that it stops once notification access is granted and starts again when that access is
 * taken back.
 */
package com.miralor.mopen.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.provider.Settings;

import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.activitys.GuideActivity;

import org.junit.Test;

public class DaemonServiceTest extends AppTest {

    @Test
    public void theDaemonRunsWithItsNoticeOnlyWhileTheListenerIsNotEnabled() throws Exception {
        launchUntil(GuideActivity.class);
        Service daemon = phone.service(DaemonService.class);
        assertNotNull(daemon);
        assertEquals(1001, shadowOf(daemon).getLastForegroundNotificationId());
        Notification notice = shadowOf(daemon).getLastForegroundNotification();
        assertEquals(daemon.getString(R.string.notify_receive_quickly), notice.extras.getString(Notification.EXTRA_TITLE));
        // A tap on the notice opens the system's notification listener settings, the screen where
        // the access toggled below is granted.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(notice.contentIntent).getSavedIntent().getAction());

        phone.notificationAccess(true);
        // Each check depends on the access state set just before it, so the two calls must stay in
        // this order.
        assertNull(phone.service(DaemonService.class));

        phone.notificationAccess(false);
        assertNotNull(phone.service(DaemonService.class));
    }
}
