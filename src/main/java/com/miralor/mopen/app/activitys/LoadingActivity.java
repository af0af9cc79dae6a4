/*
 * Shows a splash for a cloned app while it is launched inside the virtual environment, and closes
 * when the app-open broadcast arrives. start stores the CacheModel in a static field and passes
 * its package and user id as extras. onInitData reads that field, or looks the model up in
 * CacheStore by those extras when the field is null. It then registers a local receiver, shows the
 * app's icon and name, and posts the launch to the shared helper. NoxApp.paused is set while this
 * screen lives and cleared in onDestroy, which also unregisters the receiver.
 */
package com.miralor.mopen.app.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.client.ipc.VActivityManager;
import com.miralor.mopen.app.NoxApp;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.models.CacheModel;

import unnamed.BlockModeStore;
import unnamed.CacheStore;
import unnamed.Logger;
import unnamed.ThreadUtils;
import unnamed.StatusBarUtils;

public class LoadingActivity extends BaseActivity {
    /**
     * Set by start and read in onInitData. Being static, it outlives the activity and is replaced
     * by the next start call.
     */
    private static CacheModel cacheModel;
    private View loadingView;
    private TranslateAnimation slideAnimation;

    public static void start(Context context, CacheModel cache) {
        cacheModel = cache;
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra("MODEL_ARGUMENT", cache.getPkg());
        intent.putExtra("KEY_USER", cache.getUserId());
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void tintStatusBar() {
        StatusBarUtils.tint(this);
    }

    @Override
    protected void onInitData() {
        BlockModeStore.getInstance().track(BlockModeStore.LOADING_OPEN);
        registerOpenReceiver();
        initSlideAnimation();

        if (cacheModel == null) {
            // The user id falls back to -1 when the intent does not carry one.
            int userId = getIntent().getIntExtra("KEY_USER", -1);
            String pkg = getIntent().getStringExtra("MODEL_ARGUMENT");
            cacheModel = CacheStore.getInstance().getCache(pkg);
            cacheModel.setUserId(userId);
        }
        setContentView(R.layout.activity_loading);

        loadingView = findViewById(R.id.loading_anim);

        ImageView app_icon = (ImageView) findViewById(R.id.app_icon);
        // A new drawable from the constant state gives this ImageView its own instance instead of
        // the cached icon object.
        app_icon.setImageDrawable(cacheModel.getIcon().getConstantState().newDrawable());
        TextView app_name = (TextView) findViewById(R.id.app_name);
        // preparing is a format string that takes the app's name.
        app_name.setText(String.format(getString(R.string.preparing), cacheModel.getName()));

        ThreadUtils.getSharedHelper().post(() -> {
            Intent intent = VirtualCore.get().getLaunchIntent(cacheModel.getPkg(), cacheModel.getUserId());
            // With no launch intent for this package and user, nothing is started and this screen
            // stays open.
            if (intent == null) {
                return;
            }
            VActivityManager.get().startActivity(intent, cacheModel.getUserId());
        });
    }

    private void initSlideAnimation() {
        // Slides the view from its own position to one full parent width to the right: x runs from
        // 0.0 to 1.0 of the parent, and y stays at 0.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideAnimation.setInterpolator(new LinearInterpolator());
        slideAnimation.setDuration(1000);
        slideAnimation.setStartTime(0);
        // Infinite repeats keep the slide running, one second per pass, until onStop clears it.
        slideAnimation.setRepeatCount(Animation.INFINITE);
        slideAnimation.setRepeatMode(-1);
    }

    /**
     * Marks the app as paused and listens for the open broadcast that closes this screen.
     */
    private void registerOpenReceiver() {
        NoxApp.paused = true;
        IntentFilter filter = new IntentFilter("com.miralor.mopen.appopen");
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent in this
        // process reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("callActivityOnResume", "appopen loadingActivity will be finish");
            finish();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The animation runs only while the screen is started; onStop clears it.
        loadingView.startAnimation(slideAnimation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("onAppOpened", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        loadingView.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration done in onInitData, and paused is reset as the screen goes
        // away.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        NoxApp.paused = false;
        Logger.log("onDestroy", "onDestroy-----loading");
    }
}
