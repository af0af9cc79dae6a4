package com.miralor.mopen.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elrozo.virtual.client.core.VirtualCore;
import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.activitys.GuideActivity;
import com.miralor.mopen.app.activitys.RecommendActivity;
import com.miralor.mopen.app.activitys.ShortcutHandleActivity;
import com.miralor.mopen.app.models.CacheModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchpadTest extends AppTest {

    /** Home from the app's start, with clones of Facebook, Firefox and LINE added through the fab's list. */
    private void homeWithClones() {
        phone.launch();
        waitUntil(() -> phone.current() instanceof GuideActivity || phone.current() instanceof HomeActivity);
        if (phone.current() instanceof GuideActivity) {
            waitFor("guide_bt");
            phone.tap("guide_bt");
        }
        if (phone.current() instanceof RecommendActivity) {
            waitFor("recom_list");
            phone.tap("recom_bt");
            waitUntil(() -> phone.current() instanceof HomeActivity);
        }
        // Lets Home load its saved cells before they are counted.
        phone.idle(2000);
        // Clones persist between tests of this class, so only the missing ones are added.
        if (names().size() < 3) {
            // the clones Home lacks (earlier tests of this class may have left some)
            phone.tap("home_fab");
            waitFor("Facebook");
            // the list is filled again once the ad over its top has loaded
            waitUntil(() -> phone.find("noxSimpleFeedView") != null);
            phone.idle(500);
            // the list may keep its first row on top when the ad's header comes, so a finger
            // pulls the list down to its top, where no row is under the ad
            phone.swipe("list", new float[][]{{0.5f, 0.5f}, {0.5f, 0.95f}});
            phone.idle(1000);
            String[][] apps = {{"Facebook", "com.facebook.katana"}, {"Firefox", "org.mozilla.firefox"},
                    {"LINE", "jp.naver.line.android"}};
            for (String[] app : apps) {
                // Only apps not yet cloned are checked, so Home ends with exactly three.
                if (!VirtualCore.get().isAppInstalled(app[1])) {
                    phone.tap(app[0]);
                }
            }
            phone.tap("install_apps");
            waitUntil(() -> names().size() >= 3);
        }
        assertTrue(phone.current() instanceof HomeActivity);
        assertEquals(3, names().size());
        // Home's silent update check offers the stand-in server's newer version
        waitFor("Check for updates");
        // Dismissed, so the dialog does not cover the cells.
        phone.tap("Cancel");
    }

    /**
     * Reads the adapter's order, which is what a drag changes and what gets saved.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (CacheModel model : HomeActivity.adapter.getItems()) {
            names.add(model.getName());
        }
        return names;
    }

    private static CacheModel cell(String name) {
        for (CacheModel model : HomeActivity.adapter.getItems()) {
            if (name.equals(model.getName())) {
                return model;
            }
        }
        return null;
    }

    @Test
    public void aDraggedCellKeepsItsNewPlaceOnTheNextStart() {
        homeWithClones();
        List<String> before = names();
        // the first cell, dragged over the third, passes the second and takes its place
        phone.drag(before.get(0), before.get(2));
        List<String> after = names();
        assertEquals(Arrays.asList(before.get(1), before.get(0), before.get(2)), after);

        Activity home = phone.current();
        // Leaves time for the order to be saved before Home is stopped.
        phone.idle(1000);
        // Home stops under the splash, then a new Home reads the order it saved
        assertNotSame(home, launchUntil(HomeActivity.class));
        phone.idle(1000);
        assertEquals(after, names());
    }

    @Test
    public void droppingOnDeleteUninstallsTheCloneAndItsShortcut() {
        homeWithClones();
        String name = names().get(2);
        String pkg = cell(name).getPkg();
        phone.drag(name, "create_shortcut_area");
        phone.idle(1500);
        // The launcher labels a clone's shortcut with "+" after its name.
        assertNotNull(phone.launcher.shortcut(name + "+"));
        // a rename carries the shortcut over to the new name, which the delete then finds
        phone.drag(name, "rename_area");
        phone.type("rename_content", "Old " + name);
        phone.tap("rename_ok");
        phone.idle(500);
        // After the rename, no shortcut is left under the old name.
        assertNull(phone.launcher.shortcut(name + "+"));
        name = "Old " + name;
        assertNotNull(phone.launcher.shortcut(name + "+"));

        phone.drag(name, "delete_app_area");
        assertEquals("Delete " + name + "?", ((TextView) phone.find("message")).getText().toString());
        phone.tap("delete");
        phone.idle(500);
        assertFalse(VirtualCore.get().isAppInstalled(pkg));
        // The cell, its view and the shortcut under the new name must all be gone.
        assertNull(cell(name));
        assertNull(phone.find(name));
        assertNull(phone.launcher.shortcut(name + "+"));
        assertEquals(name + " was deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void droppingOnRenameShowsTheNewName() {
        homeWithClones();
        String name = names().get(0);
        phone.drag(name, "rename_area");
        // A blank name leaves the old name in place.
        phone.type("rename_content", "  ");
        phone.tap("rename_ok");
        phone.idle(1000);
        assertNotNull(phone.find(name));

        phone.drag(name, "rename_area");
        // Spaces around the name are trimmed.
        phone.type("rename_content", " Work chat ");
        phone.tap("rename_ok");
        assertNotNull(phone.find("Work chat"));
        assertNull(phone.find(name));
    }

    @Test
    public void droppingOnShortcutMakesALauncherShortcutThatStartsTheClone() {
        homeWithClones();
        String name = names().get(0);
        String pkg = cell(name).getPkg();
        phone.drag(name, "create_shortcut_area");
        phone.idle(1500);
        assertEquals("Shortcut created.", ShadowToast.getTextOfLatestToast());
        Intent shortcut = phone.launcher.shortcut(name + "+");
        // The shortcut names its clone through the _VA_|_pkg_ extra.
        assertEquals(pkg, shortcut.getStringExtra("_VA_|_pkg_"));
        phone.idle(1000);
        // A second drop finds the shortcut by its name and adds no other.
        phone.drag(name, "create_shortcut_area");
        assertEquals("The shortcut already exists.", ShadowToast.getTextOfLatestToast());

        // Counted first, so the wait below notices the launch the shortcut causes.
        int sent = phone.outside.size();
        phone.startFromLauncher(shortcut);
        waitUntil(() -> phone.outside.size() != sent);
        assertEquals(pkg, phone.outside.get(phone.outside.size() - 1).getComponent().getPackageName());

        // An intent without the package extra is reported as no longer valid.
        phone.startFromLauncher(new Intent(phone.current(), ShortcutHandleActivity.class));
        phone.idle(500);
        assertEquals("This shortcut is no longer valid.", ShadowToast.getTextOfLatestToast());
    }
}
