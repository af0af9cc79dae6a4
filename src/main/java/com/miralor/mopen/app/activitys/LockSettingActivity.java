/*
 * Has the user draw a new pattern twice and returns it to the calling screen. The first non-null
 * pattern is kept in firstPattern and the prompt switches to confirmation. A matching second
 * pattern is returned as RESULT_OK with a "psw" extra and the screen closes. A different one shows
 * a toast and resets the drawing, but keeps the first pattern. Back returns RESULT_OK with no
 * data, which the caller treats as no pattern set.
 */
package com.miralor.mopen.app.activitys;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.miralor.mopen.app.NoxApp;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.common.widgets.LittleLockPatternView;
import com.miralor.mopen.app.common.widgets.LockPatternView;

import unnamed.BlockModeStore;
import unnamed.ToastUtils;

/**
 * 设置图案密码
 */
public class LockSettingActivity extends BaseActivity {

    private TextView patternStatusText;
    private TextView patternHintText;
    private LockPatternView lockPatternView;
    private LittleLockPatternView littlePatternView;
    /**
     * An empty value means the first pattern has not been drawn yet.
     */
    private String firstPattern = "";

    @Override
    protected void onInitData() {

        BlockModeStore.getInstance().logEvent(BlockModeStore.PATTERN_SETUP);

        setContentView(R.layout.activity_lock);

        littlePatternView = (LittleLockPatternView) findViewById(R.id.little_lock_pattern_view);
        patternStatusText = (TextView) findViewById(R.id.lock_pattern);
        patternHintText = (TextView) findViewById(R.id.lock_pattern_hint);

        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        lockPatternView.setOnPatternChangeListener(new LockPatternView.OnPatternChangeListener() {
            @Override
            public void onPatternChange(String password) {
                // The view reports null here, and the hint is shown instead of accepting a
                // pattern.
                if (password == null) {
                    patternHintText.setVisibility(View.VISIBLE);
                } else {
                    // Tested before the empty check, so a second drawing equal to the first ends
                    // setup. Example: drawing A, then A again, returns A.
                    if (firstPattern.equals(password)) {//2次输入了一样的内容
                        littlePatternView.setRightPattern(password);
                        NoxApp.screenOffFlag = false;
                        getActivity().setResult(RESULT_OK, new Intent().putExtra("psw", firstPattern));
                        finish();
                    } else {
                        if (firstPattern.equals("")) {//还没有设置密码
                            littlePatternView.setRightPattern(password);
                            firstPattern = password;
                            patternStatusText.setText(R.string.confirm_password);
                            patternHintText.setVisibility(View.INVISIBLE);
                        } else {//设置密码不一样
                            // On a mismatch firstPattern is kept, so only the confirmation has to
                            // be redrawn, not both.
                            ToastUtils.showToast(getResources().getString(R.string.patterns_not_match));
                            lockPatternView.resetPattern();
                            littlePatternView.setWrongPattern(password);
                        }
                    }
                }
            }

            @Override
            public void onTouch(boolean touch) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // No extra is attached, so LockControllActivity saves nothing and turns its toggle off
            // if no pattern is stored.
            setResult(RESULT_OK, null);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onInitViews() {
        if (titleView != null) {
            titleView.setText(R.string.drawer_Pattern_Lock);
        }
    }
}
