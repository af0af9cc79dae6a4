/*
 * Adds a section header on top of BaseAppListAdapter's single pinned partition. When sections are
 * enabled, the header becomes the last pinned partition. configurePinnedHeaders then finds the
 * section of the first item below the top pinned headers, binds its title to one cached header
 * view and fades that view at the section's last item. SectionIndexer calls are passed to the
 * indexer installed with setSectionIndexer, with fallback values while none is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.miralor.mopen.app.alphabetic.widget.PinnedHeaderListView;

/**
 * Extended version of the {@link BaseAppListAdapter}, using the SectionIndexer and additional view logic to support
 * "section enabled" views.
 * <p/>
 */
public abstract class SectionedAdapter extends BaseAppListAdapter implements SectionIndexer {
    /**
     * Kept here as well because the base class's copy is private; header views are created with
     * it.
     */
    protected Context context;
    private SectionIndexer sectionIndexer;
    private boolean sectionsEnabled;
    private View headerView;
    private int sectionMode = 0;
    private SectionState sectionState = new SectionState();

    public SectionedAdapter(Context context) {
        super(context);
        this.context = context  ;
    }

    public boolean isSectionsEnabled() {
        return sectionsEnabled;
    }

    public void setSectionsEnabled(boolean sectionsEnabled) {
        this.sectionsEnabled = sectionsEnabled;
    }

    public void setSectionIndexer(SectionIndexer indexer) {
        sectionIndexer = indexer;
        sectionState.reset();
    }

    @Override
    public Object[] getSections() {
        // Without an indexer, a single blank section is returned instead of an empty array.
        return sectionIndexer == null ? new String[] { " " } : sectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int section) {
        return sectionIndexer == null ? -1 : sectionIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexer == null ? -1 : sectionIndexer.getSectionForPosition(position);
    }


    @Override
    public int getPinnedHeaderCount() {
        // Enabling sections raises the count from 1 to 2, and the section header is always the
        // last partition.
        return super.getPinnedHeaderCount() + (isSectionsEnabled() ? 1 : 0);
    }


    @Override
    public View getPinnedHeaderView(int partition, View convertView, ViewGroup parent) {

        boolean header = isSectionsEnabled() && partition == getPinnedHeaderCount() - 1;
        if (header) {
            if (headerView == null) {
                // One header view is created lazily and rebound for every section.
                headerView = createHeaderView(context, parent);
            }
            return headerView;
        }

        return super.getPinnedHeaderView(partition, convertView, parent);
    }

    @Override
    public void configurePinnedHeaders(PinnedHeaderListView listView) {
        super.configurePinnedHeaders(listView);

        if (!isSectionsEnabled()) {
            return;
        }

        int sectionPart = getPinnedHeaderCount() - 1;
        // With no indexer or no items, the section header is hidden.
        if (sectionIndexer == null || getCount() == 0) {
            listView.setHeaderInvisible(sectionPart, false);
            return;
        }

        final int pinnedTotal = listView.getTotalTopPinnedHeaderHeight();

        // The item at the bottom edge of the top pinned headers is the first one they do not
        // cover; subtracting the list's header views turns it into a data index.
        int firstVisiblePosition = listView.getPositionAt(pinnedTotal);
        int firstCompletePinnedPosition = firstVisiblePosition - listView.getHeaderViewsCount();
        int section = -1;
        if (sectionMode == 0) {
            int position = getPositionForItem(firstCompletePinnedPosition);
            if (position != -1) {
                section = getSectionForPosition(position);
            }
        }

        if (section == -1) {
            listView.setHeaderInvisible(sectionPart, false);
            return;
        }

        // The child index is the position relative to the first visible row, and the header takes
        // that row's measured height.
        View firstView = listView.getChildAt(firstVisiblePosition - listView.getFirstVisiblePosition());
        if (firstView != null) {
            headerView.setMinimumHeight(firstView.getMeasuredHeight());
        }

        String title = (String) sectionIndexer.getSections()[section];

        bindHeaderView(headerView, title);

        // the header fades when the first visible item is the last one of its section
        boolean fade = firstCompletePinnedPosition == getPositionForSection(section + 1) - 1;


        // For example, if section 1 starts at position 3, the header fades while the first item is
        // 2, the last item of section 0.
        listView.setFadingHeader(sectionPart, firstVisiblePosition, fade);

    }

    protected abstract View createHeaderView(Context context, ViewGroup parent);

    protected abstract void bindHeaderView(View view, String text);

    public static final class SectionState {
        private int position = -1;
        public void reset() {
            position = -1;
        }
    }
}
