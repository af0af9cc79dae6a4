/*
 * Launches an app inside the virtual engine from a launcher shortcut. The screen finishes at once,
 * then reads the target package and user id, either from an encoded intent URI or from direct
 * extras. The launch runs on a background thread, and the app launch is recorded. The static
 * pendingPackage makes any shortcut that arrives while a launch is pending be ignored; the
 * background job clears it when it ends.
 */
package com.miralor.mopen.app.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.client.ipc.VActivityManager;
import com.miralor.mopen.app.R;

import unnamed.BlockModeStore;
import unnamed.Logger;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;

public class ShortcutHandleActivity extends Activity {
    private static String logTag = "ShortcutHandleActivity";
    private static String pendingPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No UI is shown. The rest of onCreate still runs after finish is requested.
        finish();
        // Set while an earlier launch is still pending, so this tap does nothing.
        if (pendingPackage != null) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.showToast(getString(R.string.invalid_shortcut));
            return;
        }
        // User 0 when the shortcut carries no user id.
        int userId = intent.getIntExtra("_VA_|_user_id_", 0);

        String uri = intent.getStringExtra("_VA_|_uri_");
        String name = null;
        if (uri != null) {
            Intent targetIntent;
            try {
                // A malformed URI throws, which is logged. pendingPackage then stays null and the
                // invalid-shortcut toast is shown.
                targetIntent = Intent.parseUri(uri, 0);
                if (targetIntent != null) {
                    pendingPackage = targetIntent.getPackage();
                    name = targetIntent.getStringExtra("nox_name");
                }
            } catch (Exception e) {
                Logger.log(logTag, e);
            }
        } else {
            pendingPackage = intent.getStringExtra("_VA_|_pkg_");
            name = intent.getStringExtra("nox_name");
        }
        if (pendingPackage == null) {
            ToastUtils.showToast(getString(R.string.invalid_shortcut));
            return;
        }
        // The job clears pendingPackage when it ends, so the tracking below reads this copy.
        String pkg = pendingPackage;
        ThreadUtils.getSharedHelper().runInBackground(() -> {
            try {
                // Reads the static field, which is still set here because only the finally block
                // below clears it.
                Intent launchIntent = VirtualCore.get().getLaunchIntent(pendingPackage, userId);
                if (launchIntent != null) {
                    VActivityManager.get().startActivity(launchIntent, userId);
                    return;
                }
                // The toast is posted to the main thread, since this code runs on a background
                // thread.
                ThreadUtils.runOnMain(() -> ToastUtils.showToast(getString(R.string.invalid_shortcut)));
            } catch (Throwable e) {
                Logger.log(logTag, e);
            } finally {
                // Cleared on every outcome so the next shortcut is accepted.
                pendingPackage = null;
            }
        });
        // Recorded right after the launch is scheduled, not after it succeeds.
        BlockModeStore.getInstance().trackAppLaunch(pkg, name);
        BlockModeStore.getInstance().recordEvent(1, false);
    }
}
