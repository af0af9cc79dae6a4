/*
 * Shows the pattern-lock settings: an on/off toggle and a row that opens LockSettingActivity to
 * draw a new pattern. The pattern saved under "psw" in BlockMode sets the starting state: any
 * stored value means on and an active row, an empty one means off and a greyed, unclickable row.
 * Turning the toggle on launches setup, and turning it off clears the stored pattern.
 * onActivityResult saves a pattern that setup returns, and turns the toggle back off if none is
 * stored afterwards.
 */
package com.miralor.mopen.app.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.common.widgets.LockToggleButton;

import unnamed.BlockMode;
import unnamed.BlockModeStore;
import unnamed.Logger;

public class LockControllActivity extends BaseActivity {

    private TextView patternLockText;
    private ImageView patternLockIcon;
    private LockToggleButton lockToggleButton;
    private LinearLayout patternLockLayout;

    @Override
    protected void onInitData() {
        setContentView(R.layout.activity_lock_setting);

        patternLockText = (TextView) findViewById(R.id.tv_pattern_lock);
        patternLockIcon = (ImageView) findViewById(R.id.iv_pattern_lock);
        patternLockLayout = (LinearLayout) findViewById(R.id.ll_pattern_lock);
        patternLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0. onActivityResult handles the result and stores the pattern only
                // when setup returns one.
                startActivityForResult(new Intent(LockControllActivity.this, LockSettingActivity.class), 0);

            }
        });
        // An empty default means no pattern has been saved yet.
        String passwordString = BlockMode.getString("psw", "");
        if (!TextUtils.isEmpty(passwordString)) {
            patternLockText.setTextColor(getResources().getColor(R.color.text_color1));
            patternLockIcon.setBackgroundResource(R.drawable.lock_icon_more_normal);
            // The row is clickable only while the lock is on, so setup can't be opened for a
            // disabled lock.
            patternLockLayout.setClickable(true);
        } else {
            patternLockText.setTextColor(Color.parseColor("#cccccc"));
            patternLockIcon.setBackgroundResource(R.drawable.lock_icon_more_disable);
            patternLockLayout.setClickable(false);
        }

        lockToggleButton = (LockToggleButton) findViewById(R.id.toggleButton);
        // The lock is on while a pattern is stored.
        lockToggleButton.setCurrentState(!TextUtils.isEmpty(passwordString));
        lockToggleButton.setOnToggleStateChangedListener(toggleListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult", "onActivityResult=" + resultCode);
        // Only a successful result that carries a non-empty "psw" extra is saved. Pressing Back in
        // setup returns RESULT_OK with no data, so it falls through to the check below.
        if (resultCode == RESULT_OK && data != null) {
            String psw = data.getStringExtra("psw");
            if (!TextUtils.isEmpty(psw)) {
                // The return skips the rollback and the super call once a pattern is saved.
                BlockMode.putString("psw", psw);
                return;
            }
        }
        // With no stored pattern after setup, the listener is run with false to grey the row,
        // clear "psw" and record the lock as disabled. The button state is then set to match.
        if (TextUtils.isEmpty(BlockMode.getString("psw", ""))) {
            toggleListener.onToggleStateChanged(false);
            lockToggleButton.setCurrentState(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Also called directly from onActivityResult to undo an enable that produced no pattern.
     */
    LockToggleButton.OnToggleStateChangedListener toggleListener = new LockToggleButton.OnToggleStateChangedListener() {
        @Override
        public void onToggleStateChanged(boolean state) {
            if (state) {
                patternLockText.setTextColor(getResources().getColor(R.color.text_color1));
                patternLockIcon.setBackgroundResource(R.drawable.lock_icon_more_normal);
                patternLockLayout.setClickable(true);
                // Turning the lock on stores nothing by itself. The pattern is saved only when
                // setup returns it.
                startActivityForResult(new Intent(LockControllActivity.this, LockSettingActivity.class), 0);
            } else {
                patternLockText.setTextColor(Color.parseColor("#cccccc"));
                patternLockIcon.setBackgroundResource(R.drawable.lock_icon_more_disable);
                patternLockLayout.setClickable(false);
                BlockMode.putString("psw", "");
            }
            // Both branches write the engine's lock flag and the persisted "toggle_state".
            BlockModeStore.getInstance().setLockEnabled(state, 0);
            BlockMode.putBoolean("toggle_state", state);
        }
    };

    @Override
    protected void onInitViews() {
        if(titleView != null) {
            titleView.setText(R.string.drawer_Pattern_Lock);
        }
    }
}
