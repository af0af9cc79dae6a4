/*
 * Blocks the screen until the user draws the stored pattern. Each drawing is compared with the
 * current "psw" in BlockMode. A match clears NoxApp.screenOffFlag and closes the screen. A
 * mismatch resets the drawing and shows a red error, and touching the grid again restores the
 * prompt. Back is consumed, so the screen can't be dismissed without the pattern, and it skips the
 * lock check itself.
 */
package com.miralor.mopen.app.activitys;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.miralor.mopen.app.NoxApp;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.common.widgets.LockPatternView;

import unnamed.BlockMode;
import unnamed.StatusBarUtils;

public class UnLockActivity extends BaseActivity {
    private TextView patternStatusText;
    private LockPatternView lockPatternView;
    private String currentPsw = "";

    @Override
    protected boolean shouldCheckLock() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void tintStatusBar() {
        StatusBarUtils.applyStatusBar(this);
    }

    @Override
    protected void onInitData() {
        setContentView(R.layout.activity_unlock);

        patternStatusText = (TextView) findViewById(R.id.unlock_pattern);
        lockPatternView = (LockPatternView) findViewById(R.id.unlock_pattern_view);
        lockPatternView.setOnPatternChangeListener(new LockPatternView.OnPatternChangeListener() {
            @Override
            public void onPatternChange(String password) {
                // Read fresh on every attempt, so a pattern changed elsewhere applies at once.
                currentPsw = BlockMode.getString("psw", "");
                if (TextUtils.equals(currentPsw, password)) {
                    NoxApp.screenOffFlag = false;
                    finish();
                } else {
                    lockPatternView.resetPattern();
                    // Red text marks the failed attempt until the next touch.
                    patternStatusText.setTextColor(Color.parseColor("#f44336"));
                    patternStatusText.setText(R.string.unlock_error);
                }
            }

            @Override
            public void onTouch(boolean touch) {
                // Each new touch replaces the error with the normal prompt.
                patternStatusText.setTextColor(getResources().getColor(R.color.text_color1));
                patternStatusText.setText(R.string.unlock_draw_pattern);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming Back keeps the lock from being closed without the pattern.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onInitViews() {

    }
}
