/*
 * Shows an About screen: the base class's init hooks fill a label with the version name from
 * AppUtils, wire a button that records a check-update event and asks AppUtils to check for an
 * update, and set the title.
 */
package com.miralor.mopen.app.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;

import unnamed.AppUtils;
import unnamed.BlockModeStore;
import unnamed.Logger;

public class AboutActivity extends BaseActivity {
    private TextView versionText;
    private Button checkUpdateButton;

    @Override
    protected void onInitData() {
        // The layout must be set before the findViewById calls below, because they look the views
        // up in it.
        setContentView(R.layout.activity_about);

        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText(AppUtils.getVersionName());

        checkUpdateButton = (Button) findViewById(R.id.bt_checkUpdate);
        checkUpdateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Logger.log("AboutActivity", "AboutActivity");
                BlockModeStore.getInstance().track(BlockModeStore.CHECK_UPDATE);
                // The arguments true and 1 go unchanged to AppUtils.checkUpdate, with the activity
                // as context.
                AppUtils.checkUpdate(AboutActivity.this, true, 1);
            }
        });
    }

    @Override
    protected void onInitViews() {
        titleView.setText(R.string.drawer_About);
    }
}
