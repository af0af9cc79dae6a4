/*
 * Pins the adapter's headers over the rows. On each layout pass and each scroll, configureHeaders
 * asks the adapter for its header count and views and measures each view to the list's inner
 * width. It then lets the adapter place them by calling setHeaderPinnedAtTop,
 * setHeaderPinnedAtBottom, setFadingHeader or setHeaderInvisible. These setters only change the
 * visible flag and y of a Header slot. dispatchDraw then paints each visible header on top of the
 * rows at its y. The headers array is the state all of these share; the setters index into it, so
 * they rely on configureHeaders having sized it first.
 */
package com.miralor.mopen.app.alphabetic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws its adapter's headers pinned over the rows: at the top, at the bottom, or
 * pushed up by the next section while the last row of a section scrolls out.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Implemented by the list's adapter; getPinnedHeaderView gets the slot's previous view back as
     * convertView so it can reuse it.
     */
    public interface PinnedHeaderAdapter {
        int getPinnedHeaderCount();

        View getPinnedHeaderView(int viewIndex, View convertView, ViewGroup parent);

        void configurePinnedHeaders(PinnedHeaderListView listView);

        int getScrollPositionForHeader(int viewIndex);
    }

    /**
     * One slot per adapter header: its view kept across passes, whether it is drawn, its top
     * offset in list pixels and its measured height.
     */
    private static final class Header {
        View view;
        boolean visible;
        int y;
        int height;
    }

    private PinnedHeaderAdapter adapter;
    /**
     * Starts empty, so dispatchDraw paints nothing before the first configure pass.
     */
    private Header[] headers = new Header[0];
    private View spacer;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling to run configureHeaders; another
        // setOnScrollListener call would replace this.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter leaves this null, and configureHeaders then returns without doing
        // anything.
        this.adapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    /**
     * Reserves heightPx at the top of the list, as a row that isn't selectable, for a block shown over it.
     */
    public void attachHeader(Context context, int heightPx) {
        // The spacer is made and added once; later calls only change its height.
        if (spacer == null) {
            spacer = new View(context);
            addHeaderView(spacer, null, false);
        }
        spacer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, heightPx));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super so the rows have their final positions, which setFadingHeader reads
        // through getChildAt.
        configureHeaders();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaders();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private void configureHeaders() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getPinnedHeaderCount();
        // The array is rebuilt only when the count changes, which drops the old views; otherwise
        // slots and views are reused.
        if (headers.length != count) {
            headers = new Header[count];
        }
        // Headers get the list's width minus its side padding, e.g. 1080 wide with 16 padding each
        // side gives exactly 1048.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            if (headers[i] == null) {
                headers[i] = new Header();
            }
            Header header = headers[i];
            header.view = adapter.getPinnedHeaderView(i, header.view, this);
            if (header.view != null) {
                // Unspecified height lets each header take its natural height.
                header.view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                header.height = header.view.getMeasuredHeight();
                // Laid out at the origin; dispatchDraw moves it into place by translating the
                // canvas.
                header.view.layout(0, 0, header.view.getMeasuredWidth(), header.height);
            } else {
                // A header with no view counts as zero height, so it adds nothing to the top
                // total.
                header.height = 0;
            }
        }
        // Called only after every height is known, because the adapter's placement reads them
        // through getPinnedHeaderHeight.
        adapter.configurePinnedHeaders(this);
        invalidate();
    }

    public void setHeaderInvisible(int viewIndex, boolean animate) {
        headers[viewIndex].visible = false;
    }

    /**
     * Top and bottom pinning store the same fields; the difference lies only in the y the adapter
     * passes.
     */
    public void setHeaderPinnedAtTop(int viewIndex, int y, boolean animate) {
        headers[viewIndex].visible = true;
        headers[viewIndex].y = y;
    }

    public void setHeaderPinnedAtBottom(int viewIndex, int y, boolean animate) {
        headers[viewIndex].visible = true;
        headers[viewIndex].y = y;
    }

    /**
     * Pins the header at the top; with fade, the row at position pushes it up as its bottom
     * passes under the header.
     */
    public void setFadingHeader(int viewIndex, int position, boolean fade) {
        Header header = headers[viewIndex];
        header.visible = true;
        // Starts just below the visible top-pinned headers with a lower index, so stacked headers
        // don't overlap.
        header.y = getTotalTopPinnedHeaderHeight(viewIndex);
        // position is an adapter position; subtracting the first visible position gives the child
        // index, and a row off screen gives null, so nothing pushes the header.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (fade && row != null) {
            // A header at y 0 and 40 tall over a row whose bottom is at 30 moves to y -10, so 10
            // pixels of it slide above the top.
            header.y = Math.min(header.y, row.getBottom() - header.height);
        }
    }

    public int getPositionAt(int y) {
        // Probes one pixel inside the left padding so the point falls on a row; a miss falls back
        // to the first visible position.
        int position = pointToPosition(getPaddingLeft() + 1, y);
        return position == INVALID_POSITION ? getFirstVisiblePosition() : position;
    }

    public int getPinnedHeaderHeight(int viewIndex) {
        return headers[viewIndex].height;
    }

    public int getTotalTopPinnedHeaderHeight() {
        return getTotalTopPinnedHeaderHeight(headers.length);
    }

    private int getTotalTopPinnedHeaderHeight(int below) {
        int total = 0;
        for (int i = 0; i < below; i++) {
            // Only visible headers in the upper half of the list count as top-pinned, which leaves
            // out those pinned at the bottom.
            if (headers[i].visible && headers[i].y < getHeight() / 2) {
                // Takes the lowest bottom edge: headers at y 0 height 40 and y 40 height 30 give
                // 70.
                total = Math.max(total, headers[i].y + headers[i].height);
            }
        }
        return total;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the headers cover them.
        super.dispatchDraw(canvas);
        for (Header header : headers) {
            if (header != null && header.visible && header.view != null) {
                // Saving and restoring keeps one header's translation from shifting the next one.
                int saved = canvas.save();
                canvas.translate(getPaddingLeft(), header.y);
                header.view.draw(canvas);
                canvas.restoreToCount(saved);
            }
        }
    }
}
