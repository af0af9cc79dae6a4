/*
 * Clones the first recommended app, then replaces and removes the real package on the phone. It
 * checks that the clone's recorded APK path follows the update, and that removal drops the clone
 * from Home and from the installed list.
 */
package com.elrozo.virtual.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.elrozo.virtual.server.pm.VAppManagerService;
import com.miralor.mopen.app.AppTest;

import org.junit.Test;

public class PkgChangeReceiverTest extends AppTest {

    private String clonePath(String pkg) {
        return VAppManagerService.get().getInstalledApp(pkg).apkPath;
    }

    @Test
    public void aReplacedAppUpdatesItsCloneAndARemovedOneTakesItsCloneOffHome() throws Exception {
        passTheGuide();
        cloneTheFirstRecommended();

        phone.replaceApp("com.facebook.katana");
        // The path changes in the background, and waitUntil gives up silently after a minute, so
        // the assertEquals below is what fails on a timeout.
        waitUntil(() -> clonePath("com.facebook.katana").endsWith("-2/base.apk"));
        assertEquals("/data/app/com.facebook.katana-2/base.apk", clonePath("com.facebook.katana"));
        assertNotNull(phone.find("Facebook"));

        phone.removeApp("com.facebook.katana");
        waitUntil(() -> phone.find("Facebook") == null);
        assertNull(phone.find("Facebook"));
        assertFalse(VAppManagerService.get().isAppInstalled("com.facebook.katana"));
    }
}
