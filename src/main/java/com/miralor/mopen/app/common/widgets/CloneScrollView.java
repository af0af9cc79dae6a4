package com.miralor.mopen.app.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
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

    public void setListView(final ListView listView) {
        // Hooks the list's view tree, so it runs on every scroll of the list.
        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Fully hidden by default, as when the first row is off screen.
                int offset = getHeight();
                if (listView.getFirstVisiblePosition() == 0 && listView.getChildCount() > 0) {
                    // For example, with a first-row top of -120 and a height of 300, the block
                    // moves up 120. Past 300 it stays at 300.
                    offset = Math.min(offset, -listView.getChildAt(0).getTop());
                }
                setTranslationY(-offset);
            }
        });
    }
}
