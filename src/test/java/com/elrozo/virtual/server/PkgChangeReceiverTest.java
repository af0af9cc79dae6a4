package com.elrozo.virtual.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.elrozo.virtual.server.pm.VAppManagerService;
import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.activitys.GuideActivity;

import org.junit.Test;

public class PkgChangeReceiverTest extends AppTest {

    private String clonePath(String pkg) {
        return VAppManagerService.get().getInstalledApp(pkg).apkPath;
    }

    @Test
    public void aReplacedAppUpdatesItsCloneAndARemovedOneTakesItsCloneOffHome() throws Exception {
        launchUntil(GuideActivity.class);
        waitFor("guide_bt");
        phone.tap("guide_bt");
        waitFor("recom_list");
        phone.tap("iv_item_recom"); // the first: Facebook
        phone.tap("recom_bt");
        waitFor("Facebook");

        phone.replaceApp("com.facebook.katana");
        for (int i = 0; i < 20 && !clonePath("com.facebook.katana").endsWith("-2/base.apk"); i++) {
            phone.idle(200);
        }
        assertEquals("/data/app/com.facebook.katana-2/base.apk", clonePath("com.facebook.katana"));
        assertNotNull(phone.find("Facebook"));

        phone.removeApp("com.facebook.katana");
        for (int i = 0; i < 20 && phone.find("Facebook") != null; i++) {
            phone.idle(200);
        }
        assertNull(phone.find("Facebook"));
        assertFalse(VAppManagerService.get().isAppInstalled("com.facebook.katana"));
    }
}
