/*
 * Shows the share layout under the share title and adds no behavior of its own.
 */
package com.miralor.mopen.app.activitys;

import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;

public class ShareActivity extends BaseActivity {

    @Override
    protected void onInitData() {
        setContentView(R.layout.activity_share);
    }

    @Override
    protected void onInitViews() {
        titleView.setText(R.string.drawer_Share);
    }
}
