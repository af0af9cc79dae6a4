package com.miralor.mopen.app.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrozo.virtual.client.ipc.ServiceManagerNative;
import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.home.HomeActivity;
import com.miralor.mopen.app.models.CacheModel;

import org.junit.Test;

import noxapp.IHostCallbackListener;

public class BlockMsgProviderTest extends AppTest {

    /**
     * Opens the notification settings from Home's title icon, picks a mode and returns to Home.
     * The row is waited for before it is tapped, so the tap does not land while the screen is
     * still opening.
     */
    private void setMode(String option) {
        phone.tap("title_icon");
        waitFor("ll_notification");
        phone.tap("ll_notification");
        phone.tap("notifition_mode");
        phone.tap(option);
        phone.back();
    }

    /** The count on the clone's cell on Home, or null when none shows. */
    private String count() {
        // Idling first lets pending UI work finish before the cell is read. Only the first cell is
        // read, so the clone must be the first item on Home.
        phone.idle(100);
        TextView count = ((RecyclerView) phone.find("home_launcher")).getChildAt(0).findViewById(R.id.item_notify_count);
        return count.isShown() ? count.getText().toString() : null;
    }

    @Test
    public void theEngineIsAnsweredWithEachClonesModeAndCountsShowOnHome() throws Exception {
        passTheGuide();
        cloneTheFirstRecommended();
        CacheModel clone = HomeActivity.adapter.getVisibleItems().get(0);
        // as the engine's notification hook asks when a clone posts
        IHostCallbackListener host = ServiceManagerNative.getHostCallbackListener();

        // The third argument is 0 in every call. The mode answered is 0 before any choice, 1 after
        // the badge mode and 2 after the all mode.
        assertEquals(0, host.isBlockApp(clone.getPkg(), clone.getUserId(), 0));
        // Each query from the engine counts as one notification, so the cell shows 1 after the
        // first query and 2 after the second.
        assertEquals("1", count());

        setMode("notify_badge");
        assertEquals(1, host.isBlockApp(clone.getPkg(), clone.getUserId(), 0));
        assertEquals("2", count());
        // The same app as another user, not cloned, is not blocked.
        assertEquals(0, host.isBlockApp(clone.getPkg(), 1, 0));

        // All clears the count, and it no longer goes up.
        setMode("notify_all");
        assertEquals(2, host.isBlockApp(clone.getPkg(), clone.getUserId(), 0));
        assertNull(count());
    }
}
