/*
 * After the first-run guide, adds clones through the app list. It checks the alphabetic sections
 * and letter bar, and that the install button counts the checked rows. It also checks that a
 * package can be cloned twice, after which its row is marked Max and checks nothing.
 */
package com.miralor.mopen.app.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.home.HomeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ListAppActivityTest extends AppTest {

    @Test
    public void checkedAppsAreClonedAndShowOnHomeTwiceAtMost() {
        passTheGuide();
        waitFor("recom_list");
        phone.back(); // leaves the recommend screen

        phone.tap("home_fab");
        assertTrue(phone.current() instanceof ListAppActivity);
        waitFor("Facebook");
        // the phone's own apps, A to Z, each letter shown on the first row of its section
        assertEquals("All applications (6)", text(phone.find("app_size")));
        assertEquals("[F Facebook, Firefox, L LINE]", rows().subList(0, 3).toString());
        // W, the last letter of the bar F L N S W, brings WhatsApp in
        letterW();
        assertEquals("[N Notes, S Spotify, W WhatsApp]", rows().subList(rows().size() - 3, rows().size()).toString());
        assertFalse(rows().contains("F Facebook"));

        phone.tap("WhatsApp");
        phone.tap("Spotify");
        assertEquals("Create 2 parallel apps", text(phone.find("install_apps")));
        phone.tap("Spotify");
        assertEquals("Create 1 parallel apps", text(phone.find("install_apps")));
        phone.tap("install_apps");
        // the screen closes once the install has answered, and the clone shows on Home
        waitFor("home_launcher");
        waitFor("WhatsApp");
        assertTrue(phone.current() instanceof HomeActivity);
        assertNotNull(phone.find("WhatsApp"));
        assertEquals(null, phone.find("Spotify"));

        // a second clone, then WhatsApp is at its most
        phone.tap("home_fab");
        waitFor("app_name");
        letterW();
        phone.tap("WhatsApp");
        phone.tap("install_apps");
        waitFor("home_launcher");
        phone.idle(1000);
        // A second clone of the same package adds a second Home item, so the count is 2 with only
        // one package cloned.
        assertEquals(2, HomeActivity.adapter.getItemCount());

        phone.tap("home_fab");
        waitFor("app_name");
        letterW();
        assertNotNull(phone.find("Max"));
        phone.tap("WhatsApp");
        // At the limit, tapping the row does not check it, so the count stays 0.
        assertEquals("Create 0 parallel apps", text(phone.find("install_apps")));
    }

    private void letterW() {
        // One touch at 95% of the bar's height lands on its last letter and scrolls to that
        // section.
        phone.swipe("quick_alphabetic_bar", new float[][]{{0.5f, 0.95f}});
    }

    /**
     * Reads only rows currently laid out as ListView children, so the result reflects the visible
     * window after scrolling. Rows without an app_name view are skipped, and the index letter is
     * prefixed only when shown.
     */
    private List<String> rows() {
        ListView list = ((ListAppActivity) phone.current()).appListView;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView index = row.findViewById(R.id.index);
            TextView name = row.findViewById(R.id.app_name);
            if (name != null) {
                rows.add((index.isShown() ? index.getText() + " " : "") + name.getText());
            }
        }
        return rows;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
