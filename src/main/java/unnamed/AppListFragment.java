package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miralor.mopen.app.R;
import com.miralor.mopen.app.activitys.ListAppActivity;
import com.miralor.mopen.app.common.widgets.CloneScrollView;
import com.miralor.mopen.app.models.AppInfo;

import java.util.List;

/**
 * Fragment used to hold the list of apps.
 */
public class AppListFragment extends Fragment {

    private AppListAdapter adapter;
    public ListView listView;
    private CloneScrollView scrollView;

    private int scrollPosition;
    private int scrollOffset;
    private int scrollbarPosition = defaultScrollbarPosition();

    private View rootView;
    private boolean fastScrollRequested;
    private boolean sectionEnabled;
    private boolean sectionHeaderVisible = true;
    private AdapterView.OnItemClickListener itemClickListener;
    private ListAppActivity hostActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ListAppActivity; any other activity throws ClassCastException here.
        hostActivity = (ListAppActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    /**
     * Prefers the live activity and falls back to the reference cached in onAttach; returns null
     * after onDetach.
     */
    public ListAppActivity getHostActivity() {
        if (getActivity() != null) {
            return (ListAppActivity) getActivity();
        }

        return hostActivity;
    }

    /**
     * Creates a new AppListFragment, which will contain a list of apps
     */
    public AppListFragment() {
        // Both setters only act on a change. sectionEnabled starts false, so true runs
        // updateFastScroll; fastScrollRequested is already false, so the second call does nothing.
        setSectionEnabled(true);
        setFastScrollRequested(false);
    }


    protected void loadApps() {
        applyAdapterSettings();
        // The load runs on every onStart. Each result replaces the list at index 0 and rebuilds
        // the sections.
        new AppListLoader(getHostActivity()).loadApps(getHostActivity())
                .then(new AppListCallback<List<AppInfo>>() {

                    @Override
                    public void onResult(List<AppInfo> data) {
                        setFastScrollRequested(false);
                        adapter.setAppList(0, data);
                        // The host may have detached before the load finished.
                        if (getHostActivity() != null)
                            getHostActivity().onAppsLoaded(data);
                    }
                });
    }

    /**
     * Creates a new instance of the {@link AppListAdapter} to be
     * associated with our {@link ListView}.
     *
     * @return AppListAdapter
     */
    public AppListAdapter createAdapter() {
        return new AppListAdapter(getHostActivity());
    }

    /**
     * Applies a set of settings to the AppListAdapter.  These settings are used to control various features
     * of the AppListAdapter.
     */
    protected void applyAdapterSettings() {
        // Settings applied before onCreate are skipped here; loadApps applies them again once the
        // adapter exists.
        if (adapter == null) {
            // do nothing
            return;
        }

        adapter.setScrollbarVisible(sectionHeaderVisible);
        adapter.setPinnedEnabled(false);
        adapter.setSectionsEnabled(sectionEnabled);
        adapter.setIndexerEnabled(true);
    }

    protected View inflateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.pinned_header_list, null);
    }

    /**
     * returns the adapter of the list
     *
     * @return AppListAdapter
     */
    public AppListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // create adapter
        adapter = createAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadApps();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setSectionEnabled(boolean sectionEnabled) {
        if (this.sectionEnabled != sectionEnabled) {
            this.sectionEnabled = sectionEnabled;

            if (adapter != null) {
                adapter.setSectionsEnabled(sectionEnabled);
            }

            updateFastScroll();
        }
    }

    public boolean isSectionEnabled() {
        return sectionEnabled;
    }

    public void setFastScrollRequested(boolean fastScrollRequested) {
        if (this.fastScrollRequested != fastScrollRequested) {
            this.fastScrollRequested = fastScrollRequested;
            updateFastScroll();
        }
    }

    public boolean isFastScrollRequested() {
        return fastScrollRequested;
    }

    private void updateFastScroll() {
        // Fast scroll needs both a request and sections enabled; without a list view the settings
        // wait until setupListView calls this again.
        boolean useFastScroll = isFastScrollRequested() && isSectionEnabled();
        if (listView != null) {
            listView.setFastScrollEnabled(useFastScroll);
            listView.setFastScrollAlwaysVisible(useFastScroll);
            listView.setVerticalScrollbarPosition(scrollbarPosition);
            listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setupListView(inflater, container);

        // attach the adapter
        listView.setAdapter(adapter);
        // update the focus
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();

        return rootView;
    }

    protected void setupListView(LayoutInflater inflater, ViewGroup container) {
        // create the content view.
        rootView = inflateContentView(inflater, container);

        // create the list view
        listView = rootView.findViewById(R.id.list);
        // The list is handed to the host before the null check; a layout without R.id.list
        // leaves the host's field null and fails with the message below.
        getHostActivity().appListView = listView;

        if (listView == null) {
            throw new RuntimeException(
                    "Your content must have a ListView whose id attribute is 'android.R.id.list'");
        }

        View emptyView = rootView.findViewById(android.R.id.empty);
        if (emptyView != null) {
            listView.setEmptyView(emptyView);
        }

        // wire the click listener
        if (itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        }

        // wire up the CloneScrollView to the ListView, if any
        if (listView != null && scrollView != null) {
            scrollView.setListView(listView);
        }

        listView.setFastScrollEnabled(false);
        listView.setDividerHeight(0);
        // State saving is off; the scroll position is kept by onPause and onResume instead.
        listView.setSaveEnabled(false);
        updateFastScroll();
    }

    /**
     * save the scroll position of the listView
     */
    @Override
    public void onPause() {
        // Records the first visible row and its pixel offset below the top padding, e.g. top 10
        // with padding 4 restores at offset 6.
        scrollPosition = listView.getFirstVisiblePosition();
        View scrollTopView = listView.getChildAt(0);
        scrollOffset = scrollTopView != null ?
                scrollTopView.getTop() - listView.getPaddingTop()
                : 0;

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so listView is set; calling it without a view would throw.
        listView.setSelectionFromTop(scrollPosition, scrollOffset);
    }

    /**
     * Specify the default scrollbar position before {@link ListView} setup.
     * The default value for this method is {@link android.view.View#SCROLLBAR_POSITION_RIGHT}.
     *
     * @return default scrollbar position
     */
    private int defaultScrollbarPosition() {
        return View.SCROLLBAR_POSITION_RIGHT;
    }

    /**
     * Set a click listener on the ListView managed by this fragment.
     * This listener will be applied to the ListView when it is created.
     *
     * @param listener click listener to associate with the ListView
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    /**
     * Throws if the position is outside the loaded list.
     */
    public AppInfo getAppInfo(int position) {
        return getAdapter().getAppInfo(position);
    }

    public void setScrollView(CloneScrollView cloneScrollView) {
        this.scrollView = cloneScrollView;
    }

}
