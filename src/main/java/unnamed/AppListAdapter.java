/*
 * Adapter for the app list that, each time a list is set, groups the apps into letter sections. It
 * asks LetterIndexer for each app's section index and title, stores both on the AppInfo and counts
 * the apps in each section. It then sorts the list by section index in place and installs a
 * SectionIndexInfo built from the matching titles and counts. The same titles go to the hosting
 * activity's quick index bar, so the context passed in must be a ListAppActivity. Section headers
 * are SectionHeaderViews, which SectionedAdapter creates once and rebinds with each title.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miralor.mopen.app.activitys.ListAppActivity;
import com.miralor.mopen.app.models.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App list adapter that supports two mode: default and section enabled.
 * <p/>
 * <ul>
 * <li>default mode is set by default or if {@link SectionedAdapter#isSectionsEnabled()} returns {@code false}.</li>
 * <li>section enabled mode could be triggered via {@link SectionedAdapter#setSectionsEnabled(boolean)} method.</li>
 * </ul>
 **/
public class AppListAdapter extends SectionedAdapter {

    private boolean scrollbarVisible;
    private boolean indexerEnabled;

    /**
     * Starts with pinned headers on and the section header partition off; callers can change both
     * later through the inherited setters.
     */
    public AppListAdapter(Context context) {
        super(context);
        setPinnedEnabled(true);
        setSectionsEnabled(false);
    }

    @Override
    public void setAppList(int listIndex, List<AppInfo> appList) {
        // The base class stores the list before sections are built, so the in-place sort below
        // reorders the same list the adapter reads rows from.
        super.setAppList(listIndex, appList);
        refreshSections(appList);
    }

    @Override
    protected View createHeaderView(Context context, ViewGroup parent) {
        return new SectionHeaderView(context, null, parent);
    }

    @Override
    protected void bindHeaderView(View view, String section) {
       ((SectionHeaderView) view).setSectionHeaderTitle(section);
    }




    public void setIndexerEnabled(boolean indexerEnabled) {
        this.indexerEnabled = indexerEnabled;
    }


    public void setScrollbarVisible(boolean scrollbarVisible) {
        this.scrollbarVisible = scrollbarVisible;
    }

    // ----------------------------------------------
    // Section logic methods
    // ----------------------------------------------

    private void refreshSections(List<AppInfo> list) {
        buildSections(list);
    }

    private void buildSections(final List<AppInfo> list) {
        // A null list leaves the previous section indexer and the quick index bar letters in
        // place.
        if (list == null) {
            return;
        }


        final Map<Integer, String> bucketMapping = new HashMap<Integer, String>();
        final Map<Integer, Integer> bucketCount = new HashMap<Integer, Integer>();
        final LetterIndexer instance = LetterIndexer.getInstance();


        // first, collection section names with item positions as we would do with regular section data
        for (AppInfo t : list) {

            // String.valueOf turns a null name into the text "null", so every app still gets a
            // section.
            Integer i = instance.getSectionIndex(String.valueOf(t.name).trim());
            String s = instance.getSectionTitle(i);
            t.bucketIndex = i;
            t.index = s;
            if (!bucketMapping.containsKey(i)) {
                bucketMapping.put(i, s);
                bucketCount.put(i, 1);
            } else {
                int count = bucketCount.get(i);
                bucketCount.put(i, count + 1);
            }
        }

        // now, build indexer
        final List<Map.Entry<Integer, String>> buckets = new ArrayList<Map.Entry<Integer, String>>(bucketMapping.entrySet());
        // Both entry lists are sorted by section index, and the two maps always hold the same
        // keys, so after sorting, entry i of each list refers to the same section and names and
        // counts line up.
        Collections.sort(buckets, new Comparator<Map.Entry<Integer, String>>() {

            @Override
            public int compare(Map.Entry<Integer, String> lhs, Map.Entry<Integer, String> rhs) {
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });
        final List<Map.Entry<Integer, Integer>> count = new ArrayList<Map.Entry<Integer, Integer>>(bucketCount.entrySet());
        Collections.sort(count, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> lhs, Map.Entry<Integer, Integer> rhs) {
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });
        // Collections.sort is stable, so apps keep their incoming order within a section. For
        // example, bucket indices 2, 0, 2 become 0, 2, 2, which gives names [title of 0, title of
        // 2] and counts [1, 2].
        Collections.sort(list, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                return Integer.compare(lhs.bucketIndex, rhs.bucketIndex);
            }
        });
        String[] names = new String[buckets.size()];
        int[] counts = new int[buckets.size()];

        for (int i = 0, len = buckets.size(); i < len; i++) {
            names[i] = buckets.get(i).getValue();
            counts[i] = count.get(i).getValue();
        }
        ((ListAppActivity)context).quickIndexBar.setLetters(names);

        setSectionIndexer(new SectionIndexInfo(names, counts));
    }
}
