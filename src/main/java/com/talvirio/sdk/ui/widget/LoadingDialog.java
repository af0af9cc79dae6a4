package com.talvirio.sdk.ui.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import unnamed.LoadingDialogUtils;

/**
 * A spinner shown as a dialog activity while an ad's link is resolved; LoadingDialogUtils closes
 * it through instance.
 */
public class LoadingDialog extends Activity {

    /**
     * Set in onCreate only when the dialog is really shown; the early-finish path leaves it
     * unchanged.
     */
    public static LoadingDialog instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LoadingDialogUtils.showing) {
            // Dismissed before it came up.
            finish();
            return;
        }
        instance = this;
        setContentView(new ProgressBar(this));
    }
}
