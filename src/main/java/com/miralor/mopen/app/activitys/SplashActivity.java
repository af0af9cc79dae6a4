package com.miralor.mopen.app.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.elrozo.virtual.client.core.VirtualCore;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.home.HomeActivity;

import unnamed.BlockMode;
import unnamed.GmsUtils;
import unnamed.MainThreadHandler;

public class SplashActivity extends BaseActivity {
    @Override
    protected boolean shouldCheckLock() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        MainThreadHandler.getInstance().runInBackground(() -> {
            long start = System.currentTimeMillis();
            VirtualCore.a().m();
            if(BlockMode.getBoolean("gms_init", false) && (!GmsUtils.isGmsInstalled())) {
                GmsUtils.installGms(0, null);
            }
            long remain = 1000 - (System.currentTimeMillis() - start);
            if(remain > 0) {
                MainThreadHandler.sleep(remain);
            }
        }).then((v) -> {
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
