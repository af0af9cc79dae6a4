/*
 * Lists installed apps so the user can pick some and create parallel copies of them. onInitData
 * builds the list fragment, the alphabet index bar and the install button; onAppsLoaded receives
 * the loaded list, fills the adapter and resets the selection. A row click toggles its check mark
 * and keeps selectedPositions in step. The install button hands each selected app to
 * HomeActivity.instance, records each callback's result in installResults, and closes the screen
 * once there is one result per selected app. A native ad may be loaded alongside and pinned as a
 * list header, which shifts every row position by the header count.
 */
package com.miralor.mopen.app.activitys;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.alphabetic.widget.PinnedHeaderListView;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.common.widgets.CloneScrollView;
import com.miralor.mopen.app.common.widgets.QuickIndexBar;
import com.miralor.mopen.app.home.HomeActivity;
import com.miralor.mopen.app.models.AppInfo;
import com.miralor.mopen.app.models.AppInfoLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NativeAdError;
import unnamed.AdLoadListener;
import unnamed.NativeAdInfo;
import unnamed.AppListFragment;
import unnamed.InstallManager;
import unnamed.ViewHolder;
import unnamed.BlockModeStore;
import unnamed.Logger;
import unnamed.ThreadUtils;
import unnamed.NativeAdManager;
import unnamed.TemplateAdListener;

public class ListAppActivity extends BaseActivity {
    private static String TAG = "ListAppActivity";
    public ListView appListView;
    public QuickIndexBar quickIndexBar;
    protected AppListFragment listFragment;
    private TextView sizeText;
    private List<AppInfo> appInfos;
    private Button installButton;
    private ViewStub hotBlock;
    private CloneScrollView scroller;
    private HomeActivity homeActivity;
    private View adView;
    private ViewStub feedAdStub;
    private LinearLayout adContainer;
    /**
     * False while work is under way; together with isSearching it decides whether the base
     * progress bar shows.
     */
    private Boolean normalMode = true;
    private Boolean isSearching = false;
    /**
     * Holds positions in the fragment's app list after the header offset is removed, and each
     * position appears at most once.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Maps a package name to 1 for success or 2 for failure, and only its size is compared to
     * decide when to finish.
     */
    private Map installResults = new HashMap();
    private Runnable pendingRunnable = null;
    private AppInfo adAppInfo = null;

    boolean listLoaded = false;

    @Override
    protected void onInitViews() {
        titleView.setText(R.string.list_app);
        // The bar shows from here until onAppsLoaded sets normalMode back to true.
        normalMode = false;
        updateProgressBar();
        loadNativeAd();
    }

    private void updateProgressBar() {
        // The bar is hidden only when no work is under way and no search is running.
        if (normalMode && !isSearching) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onAppsLoaded(List<AppInfo> appInfos) {
        normalMode = true;
        listLoaded = true;
        updateProgressBar();
        // An empty list keeps the earlier appInfos and selection, and the adapter is still given
        // the list currently held.
        if (appInfos.size() != 0) {
            this.appInfos = appInfos;
            // The reloaded rows are all unchecked, so the selection starts again.
            selectedPositions.clear();
            installButton.setClickable(false);
            // create_parallel_apps is a format string that takes the selected count, here 0, and
            // the grey text_color2 marks the disabled state.
            installButton.setText(String.format(getString(R.string.create_parallel_apps), 0));
            installButton.setTextColor(getResources().getColor(R.color.text_color2));
            quickIndexBar.invalidate();
            quickIndexBar.setVisibility(View.VISIBLE);
            // all_applications takes the list size, so 25 apps fill its placeholder with 25.
            sizeText.setText(String.format(getString(R.string.all_applications), this.appInfos.size()));
        }
        listFragment.getAdapter().setAppList(0, this.appInfos);
    }

    private void loadNativeAd() {
        // One ad of template style 3 is requested; the callback builds a single ad entry from the
        // ad it receives.
        NativeAdManager.getInstance().loadAd("YOUR_PLACEMENT_ID", 3, new TemplateAdListener() {
            @Override
            public void onResult(NativeAdError error, final NativeAdInfo ad) {
                // When no ad arrives, the list keeps no header and the rows are not shifted.
                if (ad != null) {
                    adAppInfo = new AppInfo();
                    adAppInfo.setPlacementId(ad.getPlacementId());
                    adAppInfo.setTitle(ad.getTitle());
                    adAppInfo.setRating(ad.getRating());
                    adAppInfo.setDesc(ad.getDesc());
                    adAppInfo.setIconUrl(ad.getIconUrl());
                    // sourceType 1 marks this entry as an ad, which the row click handler ignores.
                    adAppInfo.sourceType = 1;
                    View simpleAdView = LayoutInflater.from(ListAppActivity.this).inflate(R.layout.feed_adapter_item_simple_ad, null);
                    adView = feedAdStub.inflate();
                    adContainer = (LinearLayout) adView.findViewById(R.id.noxmobi_ad_container);
                    adContainer.removeAllViews();
                    adContainer.addView(simpleAdView);
                    NoxNativeView sampleNativeView = (NoxNativeView) simpleAdView.findViewById(R.id.noxSimpleFeedView);
                    sampleNativeView.fillNativeAd(adAppInfo, new AdLoadListener() {
                        @Override
                        public void onImpression() {
                            Log.i("NoxMobiSDK", "onTemplateImpression");
                        }

                        @Override
                        public void onClick() {
                            Log.i("NoxMobiSDK", "onTemplateClick");
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Log.i("NoxMobiSDK", "onTemplateError---" + msg);
                        }
                    });
                    // Posting waits until the ad view has been laid out, so getHeight returns its
                    // real height. The list then gets a header of that height, and the adapter is
                    // refreshed so its rows sit below the header.
                    sampleNativeView.post(new Runnable() {
                        @Override
                        public void run() {
                            int adHeight = adContainer.getHeight();
                            PinnedHeaderListView headerListView = (PinnedHeaderListView) listFragment.listView;
                            headerListView.attachHeader(ListAppActivity.this, adHeight);
                            listFragment.getAdapter().setAppList(0, appInfos);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        setContentView(R.layout.activity_clone_list);

        hotBlock = (ViewStub) findViewById(R.id.hot_block);
        scroller = (CloneScrollView) findViewById(R.id.scroller);

        sizeText = (TextView) findViewById(R.id.app_size);

        feedAdStub = (ViewStub) findViewById(R.id.feed_ad_container);

        listFragment = new AppListFragment();
        listFragment.setScrollView(scroller);
        // commitAllowingStateLoss lets the transaction go ahead even after the activity's state
        // has been saved.
        getFragmentManager().beginTransaction().replace(R.id.list_container, listFragment).commitAllowingStateLoss();

        quickIndexBar = (QuickIndexBar) findViewById(R.id.quick_alphabetic_bar);
        quickIndexBar.setListener(new QuickIndexBar.Listener() {
            @Override
            public void onLetterChanged(String letter) {
                // Jumps to the first app whose index character equals the letter, adding the
                // header count because headers come before row 0. Example: with one header, a
                // match at i = 4 selects list position 5.
                if (appInfos != null) {
                    for (int i = 0; i < appInfos.size(); i++) {
                        if (TextUtils.equals(letter, appInfos.get(i).index + "")) {
                            appListView.setSelection(i + appListView.getHeaderViewsCount());
                            return;
                        }
                    }
                }
            }
        });

        listFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Rows count from below the ad header the list may have.
                pos -= appListView.getHeaderViewsCount();
                AppInfo appInfo = listFragment.getAppInfo(pos);
                // ad entries are not selectable
                if (appInfo.sourceType == 1) {
                    return;
                }

                // Apps with two or more clones cannot be selected.
                if (appInfo.cloneCount >= 2) {
                    return;
                }
                appInfo.isCheck = !appInfo.isCheck;
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.setChecked(R.id.app_ischeck, appInfo.isCheck);
                if (appInfo.isCheck) {
                    // The contains checks keep the list free of duplicates. remove is given an
                    // Integer so it removes that value, not the element at index pos.
                    if (!selectedPositions.contains(pos)) {
                        selectedPositions.add(pos);
                    }
                } else if (selectedPositions.contains(pos)) {
                    selectedPositions.remove(Integer.valueOf(pos));
                }
                try {
                    installButton.setText(String.format(getString(R.string.create_parallel_apps), selectedPositions.size()));
                } catch (Exception e) {
                    Logger.log(TAG, e);
                }
                // The button is enabled and orange only while at least one app is selected;
                // otherwise it falls back to grey.
                installButton.setClickable(selectedPositions.size() != 0);
                installButton.setTextColor(selectedPositions.size() != 0 ? Color.parseColor("#ff9800") : getResources().getColor(R.color.text_color2));
            }
        });

        installButton = (Button) findViewById(R.id.install_apps);
        try {
            installButton.setText(String.format(getString(R.string.create_parallel_apps), selectedPositions.size()));
        } catch (Exception e) {
            Logger.log(TAG, e);
        }

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // With nothing selected, the click still records the tracking event, but the
                    // loop below does nothing.
                    if (!selectedPositions.isEmpty()) {
                        installButton.setClickable(false);
                        normalMode = false;
                        updateProgressBar();
                    }

                    BlockModeStore.getInstance().track(BlockModeStore.INSTALL_APPS);
                    for (int loc : selectedPositions) {
                        AppInfo info = listFragment.getAppInfo(loc);
                        // If HomeActivity.instance is null, no install starts for that app and no
                        // result is recorded for it.
                        if (HomeActivity.instance != null) {
                            // Only the package name, path and fastOpen flag go to the installer,
                            // and each callback reports one package.
                            HomeActivity.instance.installApp(new AppInfoLite(info.packageName, info.path, info.fastOpen), new InstallManager.InstallCallback() {
                                @Override
                                public void onSuccess(String pkg) {
                                    installResults.put(pkg, 1);
                                    finishIfAllInstalled();
                                }

                                @Override
                                public void onFailure(String pkg) {
                                    installResults.put(pkg, 2);
                                    finishIfAllInstalled();
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    Logger.log(TAG, e);
                }
            }
        });
        installButton.setClickable(false);
    }


    private void finishIfAllInstalled() {
        // Finishes once there are results for as many packages as there are selected apps.
        // Example: with 3 selected, results for 3 distinct packages close the screen; a repeated
        // result for the same package overwrites its entry and does not count twice.
        if (selectedPositions.size() == installResults.size()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a search is active, back cancels it and stops the web view loading; otherwise
            // back closes the screen. The key is consumed in both cases.
            if (isSearching) {
                isSearching = false;
                updateProgressBar();
                if (webView != null) {
                    webView.stopLoading();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeActivity = null;
        // Removes a queued runnable if one was set, so it does not run after destruction.
        if (pendingRunnable != null) {
            ThreadUtils.getMainHandler().removeCallbacks(pendingRunnable);
        }

        if (webView != null) {
            webView.destroy();
        }
    }
}
