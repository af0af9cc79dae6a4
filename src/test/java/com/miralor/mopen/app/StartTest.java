/*
 * Walks the first run from the guide through the recommended-apps screen to Home, then relaunches
 * to show that a later run skips the guide.
 */
package com.miralor.mopen.app;

import static org.junit.Assert.assertTrue;

import com.miralor.mopen.app.activitys.GuideActivity;
import com.miralor.mopen.app.activitys.RecommendActivity;
import com.miralor.mopen.app.home.HomeActivity;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void firstRunShowsTheGuideThenHomeAndLaterRunsGoStraightHome() {
        assertTrue(launchUntil(GuideActivity.class) instanceof GuideActivity);
        waitFor("guide_bt");
        phone.tap("guide_bt");
        // the first Home comes with isfirst, and offers the recommended apps on top of it
        assertTrue(phone.current() instanceof RecommendActivity);
        waitFor("recom_list");
        phone.back();
        assertTrue(phone.current() instanceof HomeActivity);
        // The default of false makes a missing extra fail here, so only a first Home launched with
        // isfirst true passes.
        assertTrue(phone.current().getIntent().getBooleanExtra("isfirst", false));

        assertTrue(launchUntil(HomeActivity.class) instanceof HomeActivity);
    }
}
