/*
 * With no clone, the notification screen shows a hint. After a clone posts a notification and it
 * shows, choosing badge mode for that clone clears it. A relaunch still shows the badge icon, so
 * the chosen mode is kept for the clone across starts.
 */
package com.miralor.mopen.app.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.ImageView;

import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.home.HomeActivity;
import com.miralor.mopen.app.models.CacheModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NotifitionActivityTest extends AppTest {

    private void openFromDrawer(String row) {
        phone.tap("title_icon");
        waitFor(row);
        phone.tap(row);
    }

    private int modeIcon() {
        // Reads the mode back as the resource id the icon's drawable was created from; first and
        // second mode use different drawables.
        return shadowOf(((ImageView) phone.find("notifition_mode")).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCloneKeepsTheModeChosenForItAndBadgeClearsItsNotifications() throws Exception {
        passTheGuide();
        waitFor("recom_list");
        phone.back(); // the recommended apps, none cloned yet
        openFromDrawer("ll_notification");
        assertTrue(phone.current() instanceof NotifitionActivity);
        assertNotNull(phone.find("hint_view"));
        phone.back();

        openFromDrawer("ll_recommend");
        cloneTheFirstRecommended();
        // The first visible Home item is the clone just made, as it is the only one.
        CacheModel clone = HomeActivity.adapter.getVisibleItems().get(0);
        // The clone posts a notification; with no blocking it shows.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(phone.clonePosts(clone.getPkg(), clone.getUserId()));
        assertEquals(1, shadowOf(notifications).size());

        openFromDrawer("ll_notification");
        assertNull(phone.find("hint_view"));
        assertNotNull(phone.find(clone.getName()));
        assertEquals(R.drawable.notifications_icon_first, modeIcon());
        phone.tap("notifition_mode");
        phone.tap("notify_badge");
        assertEquals(R.drawable.notifications_icon_second, modeIcon());
        // Choosing badge removes the notification already shown, not only later ones.
        assertEquals(0, shadowOf(notifications).size());

        // Started again, the app shows the mode kept for that clone.
        phone.back();
        launchUntil(HomeActivity.class);
        openFromDrawer("ll_notification");
        assertEquals(R.drawable.notifications_icon_second, modeIcon());
    }
}
