/*
 * Lists the items the home screen's adapter currently shows, read from HomeActivity's static
 * adapter, in a vertical RecyclerView. The base hint view is shown when that list is null or
 * empty.
 */
package com.miralor.mopen.app.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.home.HomeActivity;
import com.miralor.mopen.app.models.CacheModel;

import java.util.List;

import unnamed.NotificationModeAdapter;

public class NotifitionActivity extends BaseActivity {

    private RecyclerView notifyList;

    @Override
    protected void onInitData() {
        setContentView(R.layout.activity_notifition);
        notifyList = (RecyclerView) findViewById(R.id.lv_notify);
        // Item changes don't alter the list's own size, so it skips re-measuring itself on each
        // update.
        notifyList.setHasFixedSize(true);
        notifyList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onInitViews() {
        titleView.setText(R.string.drawer_Notifications);

        // Runs after onInitData has set up the list. HomeActivity's static adapter must already be
        // set, because it is dereferenced here.
        List<CacheModel> data = HomeActivity.adapter.getVisibleItems();

        if(data != null && data.size() != 0) {
            notifyList.setAdapter(new NotificationModeAdapter(NotifitionActivity.this, data, R.layout.item_notifition));
        }else {
            showHintView();
        }
    }
}
