/*
 * Clones the first recommended app from the first-run Recommend screen. It then reopens Recommend
 * from the drawer to check that the cloned package is no longer offered, and that confirming with
 * nothing checked just returns to Home.
 */
package com.miralor.mopen.app.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.home.HomeActivity;

import org.junit.Test;

public class RecommendActivityTest extends AppTest {

    @Test
    public void checkedRecommendedAppsAreClonedAndNoneCheckedJustCloses() {
        passTheGuide();
        assertTrue(phone.current() instanceof RecommendActivity);
        waitFor("recom_list");
        // recom.json's apps on the phone: Facebook, WhatsApp and LINE
        assertEquals(3, recommended());

        phone.tap("iv_item_recom"); // the first: Facebook
        phone.tap("recom_bt");
        waitFor("Facebook");
        assertTrue(phone.current() instanceof HomeActivity);
        assertNotNull(phone.find("Facebook"));
        assertEquals(1, HomeActivity.adapter.getItemCount());

        // again from the drawer: Facebook, now cloned, is no longer offered
        phone.tap("title_icon");
        waitFor("ll_recommend");
        phone.tap("ll_recommend");
        assertTrue(phone.current() instanceof RecommendActivity);
        waitFor("recom_list");
        // Three offered, minus the one now cloned, leaves two.
        assertEquals(2, recommended());
        // No row is tapped before confirming, so nothing is cloned and Home keeps one item.
        phone.tap("recom_bt");
        assertTrue(phone.current() instanceof HomeActivity);
        assertNull(phone.find("WhatsApp"));
        assertEquals(1, HomeActivity.adapter.getItemCount());
    }

    /**
     * Counts every adapter item, not only the rows laid out on screen.
     */
    private int recommended() {
        return ((RecyclerView) phone.find("recom_list")).getAdapter().getItemCount();
    }
}
