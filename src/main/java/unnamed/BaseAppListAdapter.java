package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralor.mopen.app.R;
import com.miralor.mopen.app.alphabetic.widget.PinnedHeaderListView;
import com.miralor.mopen.app.models.AppInfo;

import java.util.List;

/**
 * Extended implementation of {@link PinnedHeaderListView.PinnedHeaderAdapter} which supports
 * views with pinned or non-pinned content:
 * <p/>
 * <ul>
 * <li>pinned mode is detected by {@link #isPinnedEnabled()} If one or more of the
 * partitions should be pinned, {@link #isPinnedEnabled()} method should return {@code true}.</li>
 * <li>non-pinned mode is triggered just by calling {@link #setPinnedEnabled(boolean)} with param "false".</li>
 * </ul>
 */
public abstract class BaseAppListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {
    private final Context context;
    List<AppInfo> appList;
    private int count = 0;
    private boolean pinnedEnabled;

    private boolean[] headerVisibility;

    /**
     * Creates a new instance of {@link BaseAppListAdapter}.
     *
     * @param context
     */
    public BaseAppListAdapter(Context context) {
        this.context = context;
    }


    /**
     * Indicates that the header should appear at the top of list.
     *
     * @return {@code boolean} {@code true} when header should be pinned at the top.
     * @see #isPartitionPinned(int)
     */
    public boolean isPinnedEnabled() {
        return pinnedEnabled;
    }

    /**
     * Enables or disables the pinned list display.
     *
     * @param pinnedEnabled {@code true} when header should be pinned at the top.
     */
    public void setPinnedEnabled(boolean pinnedEnabled) {
        this.pinnedEnabled = pinnedEnabled;
    }

    /**
     * Determine if the partition should be pinned.
     * This implementation depends on the pinned mode configured with {@link #setPinnedEnabled(boolean)}.
     *
     * @param partition Index of the partition in question
     * @return true if the partition is pinned
     * @see #isPinnedEnabled()
     */
    protected boolean isPartitionPinned(int partition) {
        return isPinnedEnabled();
    }


    @Override
    public void configurePinnedHeaders(PinnedHeaderListView listView) {
        if (!isPinnedEnabled()) {
            // Do NOT use pinned headers
            return;
        }

        boolean[] visibility = this.headerVisibility;
        // The visibility array is reused across calls and only rebuilt if its length isn't 1.
        if (visibility == null || visibility.length != 1) {
            visibility = new boolean[1];
            this.headerVisibility = visibility;
        }
        // Determine headers pinning
        for (int partition = 0; partition < 1; ++partition) {
            boolean visible = isPartitionPinned(partition);
            visibility[partition] = visible;
            if (!visible) {
                listView.setHeaderInvisible(partition, true);
            }
        }

        int headerViewsCount = listView.getHeaderViewsCount();
        // Starting from the top, detect and assign pinned headers
        int pinnedOffset = 0;
        int pinnedPartition = -1;
        for (int partition = 0; partition < 1; ++partition) {
            if (!visibility[partition]) {
                continue;
            }

            listView.getPositionAt(pinnedOffset);
            // every item belongs to partition 0
            if (partition > 0) {
                break;
            }

            // Partition 0 is pinned at the top and its height moves the offset down.
            listView.setHeaderPinnedAtTop(partition, pinnedOffset, false);
            pinnedOffset += listView.getPinnedHeaderHeight(partition);
            pinnedPartition = partition;
        }

        // Starting from the bottom, detect and assign pinned headers
        int listHeight = listView.getHeight();
        int bottomOffset = 0;
        int lowestBottomPartition = 1;
        // Counting starts from 1, so the bottom loop only ever looks at partition 0, which is
        // already pinned above; nothing is pinned at the bottom.
        int bottomPartition = 1;
        while (--bottomPartition > pinnedPartition) {
            if (!visibility[bottomPartition]) {
                continue;
            }

            int lastVisibleItem = listView.getPositionAt(listHeight - bottomOffset) - headerViewsCount;
            if (lastVisibleItem < 0 || bottomPartition <= 0) {
                break;
            }

            bottomOffset += listView.getPinnedHeaderHeight(bottomPartition);
            listView.setHeaderPinnedAtBottom(bottomPartition, listHeight - bottomOffset, false);
            lowestBottomPartition = bottomPartition;
        }

        // Hide the rest of the pinned headers
        for (int partition = pinnedPartition + 1; partition < lowestBottomPartition; ++partition) {
            if (visibility[partition]) {
                listView.setHeaderInvisible(partition, false);
            }
        }
    }

    protected void updateCount() {
        int total = 0;
        if (appList != null)
            total += appList.size();
        count = total;
    }

    @Override
    public int getCount() {
        // The count is worked out again on every call, so it follows the list's current size.
        updateCount();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getAppInfo(position);
    }

    @Override
    public int getScrollPositionForHeader(int listIndex) {
        return 0;
    }

    @Override
    public View getPinnedHeaderView(int partition, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getPinnedHeaderCount() {
        return 1;
    }

    /**
     * listIndex is ignored; there is only one list.
     */
    public void setAppList(int listIndex, List<AppInfo> appList) {
        this.appList = appList;
        notifyDataSetChanged();
    }

    public int getPositionForItem(int position) {
        updateCount();
        int total = getCount();
        // Returns the position when it is a valid item and -1 otherwise, e.g. 5 in a list of 3
        // gives -1.
        if (position >= 0 && position < total) {
            return position;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        updateCount();
        int total = getCount();
        if (position >= 0 && position < total) {
            view = createItemView(position, convertView, parent);
            if (view == null) {
                throw new NullPointerException("View should not be null, partition: 0"
                        + " position: " + position);
            }
        } else {
            throw new ArrayIndexOutOfBoundsException(position);
        }

        return view;
    }


    /**
     * Create item view
     */
    private View createItemView(int position, View itemView, ViewGroup parent) {
        // Reuses itemView when it can; every row uses item_applist.
        ViewHolder viewHolder = ViewHolder.obtain(context, itemView, R.layout.item_applist, parent);
        bindItemView(viewHolder, position);
        return viewHolder.getRootView();
    }

    public void bindItemView(ViewHolder viewHolder, int dataIndex) {
        AppInfo data = appList.get(dataIndex);
        int cloneCount = data.cloneCount;
        viewHolder.setText(R.id.index, data.index) .setText(R.id.app_name, String.valueOf(data.name)) .setImage(R.id.app_icon,data.icon) .setChecked(R.id.app_ischeck,data.isCheck);


        // Apps with two or more clones show "max" in place of the checkbox and use the second text
        // colour.
        if (cloneCount >= 2) {
            viewHolder.findView(R.id.app_ischeck).setVisibility(View.INVISIBLE);
            viewHolder.findView(R.id.tv_max).setVisibility(View.VISIBLE);
            ((TextView) (viewHolder.findView(R.id.app_name))).setTextColor(context.getResources().getColor(R.color.text_color2));
        } else {
            viewHolder.findView(R.id.app_ischeck).setVisibility(View.VISIBLE);
            viewHolder.findView(R.id.tv_max).setVisibility(View.INVISIBLE);
            ((TextView) (viewHolder.findView(R.id.app_name))).setTextColor(context.getResources().getColor(R.color.text_color1));

        }
        // The letter is shown only on the first row of each section. This relies on the list being
        // sorted by bucket, which buildSections does.
        if (dataIndex == 0) {
            viewHolder.findView(R.id.index).setVisibility(View.VISIBLE);
        } else {
            String lastIndex = appList.get(dataIndex - 1).index;

            if (!data.index.equals(lastIndex)) {
                viewHolder.findView(R.id.index).setVisibility(View.VISIBLE);

            } else {
                viewHolder.findView(R.id.index).setVisibility(View.INVISIBLE);

            }
        }


    }

    public AppInfo getAppInfo(int position) {
        AppInfo appInfo = null;


        // Returns null when no list is loaded; an out-of-range position still throws.
        if (appList != null)
            appInfo = appList.get(position);

        return appInfo;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
