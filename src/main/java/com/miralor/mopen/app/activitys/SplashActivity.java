/*
 * Shows a fullscreen splash while it waits in the background for the virtual engine. If "gms_init"
 * is set but GMS is missing, it installs GMS. The splash stays up for at least one second in
 * total, then opens HomeActivity when "gms_init" is set and GuideActivity otherwise, and closes
 * itself.
 */
package com.miralor.mopen.app.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.elrozo.virtual.client.core.VirtualCore;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.home.HomeActivity;

import unnamed.BlockMode;
import unnamed.GmsInitializer;
import unnamed.ThreadUtils;

public class SplashActivity extends BaseActivity {
    @Override
    protected boolean shouldCheckLock() {
        // The splash opens without asking for the pattern.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is fullscreen from its first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        ThreadUtils.getSharedHelper().runInBackground(() -> {
            long start = System.currentTimeMillis();
            VirtualCore.get().waitForEngine();
            if(BlockMode.getBoolean("gms_init", false) && (!GmsInitializer.isGmsInstalled())) {
                GmsInitializer.installGms(0, null);
            }
            // Keeps the splash up for a full second. Example: if the work took 300 ms, remain is
            // 700 and it sleeps 700 ms; if it took 1200 ms, remain is -200 and it doesn't sleep.
            long remain = 1000 - (System.currentTimeMillis() - start);
            if(remain > 0) {
                ThreadUtils.sleep(remain);
            }
        }).then((v) -> {
            // Read again after the background work and used to choose the next screen.
            if(BlockMode.getBoolean("gms_init", false)) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
            }
            finish();
        });
    }
}
