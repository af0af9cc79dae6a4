package com.miralor.mopen.app.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * Holds the block shown over the top of the app list (the ad). Once a list is set, it moves the
 * block along with the list's first row, so the block leaves with the rows it covers.
 */
public class CloneScrollView extends ScrollView {

    public CloneScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int offset = getHeight();
                if (firstVisibleItem == 0 && view.getChildCount() > 0) {
                    offset = Math.min(offset, -view.getChildAt(0).getTop());
                }
                setTranslationY(-offset);
            }
        });
    }
}
