/*
 * Offers apps named in the asset recom.json that are on the device but not yet in the virtual
 * engine. The user ticks some, and the ticked ones are installed through HomeActivity's
 * installManager, added to the home adapter, and the screen closes. The list is parsed on a
 * background thread, and the results are only merged into recommendList in the then step. The
 * loading flag drives the progress bar and the empty hint, and Back is swallowed while the bar is
 * visible. Installs finish when installedCount reaches selectedCount, and a failure counts as
 * finished.
 */
package com.miralor.mopen.app.activitys;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;

import com.elrozo.virtual.client.core.VirtualCore;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.home.HomeActivity;
import com.miralor.mopen.app.models.AppInfoLite;
import com.miralor.mopen.app.models.CacheModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AssetReader;
import unnamed.BlockModeStore;
import unnamed.ExceptionReporter;
import unnamed.HomeInstallManager;
import unnamed.InstallManager;
import unnamed.Logger;
import unnamed.ThreadUtils;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtils;
import unnamed.ViewHolder;

public class RecommendActivity extends BaseActivity {
    /**
     * True while the list loads or installs are running. updateProgress turns it into the progress
     * bar.
     */
    private boolean loading;
    private boolean exiting;
    private List<CacheModel> recommendList = new ArrayList<>(4);
    private List<CacheModel> selectedList = new ArrayList<>(4);
    /**
     * Counts finished install attempts, successful or not, and is compared with selectedCount to
     * detect the end.
     */
    private int installedCount = 0;
    private int selectedCount = 0;
    private int addedCount = 0;

    private ViewStub socialViewStub;
    private ViewStub adViewStub;
    private Button recommendButton;

    @Override
    protected void tintStatusBar() {
        StatusBarUtils.applyStatusBar(this);
    }

    @Override
    protected void onInitData() {
        setContentView(R.layout.activity_recommend);

        recommendButton = (Button) findViewById(R.id.recom_bt);
        socialViewStub = (ViewStub) findViewById(R.id.recom_social);
        adViewStub = (ViewStub) findViewById(R.id.recom_ad);

        recommendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One tap installs once; the screen closes when the installs end.
                recommendButton.setClickable(false);
                installSelected();
            }
        });
    }

    /**
     * Counts the ticked models first. With none ticked, it finishes at once. Each ticked model is
     * then installed, and every outcome adds one to installedCount; the outcome that makes it
     * equal to selectedCount finishes the screen. Example: three ticked, one throws in
     * getPackageInfo (the catch counts 1), two callbacks count 2 and 3, and the third finishes.
     */
    private void installSelected() {
        loading = true;
        updateProgress();
        if (recommendList != null && recommendList.size() > 0) {
            for (CacheModel model : recommendList) {
                if (model.isChecked()) {
                    selectedCount++;
                    selectedList.add(model);
                }
            }
            if (selectedCount == 0) {
                loading = false;
                addSelectedAndFinish();
                return;
            }
            for (CacheModel model : recommendList) {
                if (model.isChecked()) {
                    try {
                        String pkg = model.getPkg();
                        // The APK path of the copy already installed on the device. getPackageInfo
                        // throws if the package is gone, which the catch below counts as done.
                        String source = getPackageManager().getPackageInfo(pkg, 0).applicationInfo.sourceDir;
                        if (source != null && HomeActivity.installManager != null)
                            HomeActivity.installManager.install(new AppInfoLite(pkg, source, true), new InstallManager.InstallCallback() {
                                @Override
                                public void onSuccess(String pkg) {
                                    installedCount++;
                                    if (installedCount == selectedCount) {
                                        loading = false;
                                        addSelectedAndFinish();
                                    }
                                }

                                @Override
                                public void onFailure(String pkg) {
                                    // A failure is counted like a success so the total still
                                    // reaches selectedCount.
                                    onSuccess(pkg);
                                }
                            });
                        else {
                            // Nothing to install from counts as done, as a failed install does.
                            installedCount++;
                            if (installedCount == selectedCount) {
                                loading = false;
                                addSelectedAndFinish();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception counts as a finished attempt so the screen can still
                        // close.
                        installedCount++;
                        if (installedCount == selectedCount) {
                            loading = false;
                            addSelectedAndFinish();
                        }
                    }

                }
            }
        } else {
            loading = false;
            addSelectedAndFinish();
        }
    }

    /**
     * Adds every selected model that is still ticked to the home adapter, whether or not its
     * install succeeded, and counts it in addedCount. Then it records selected versus added counts
     * and closes. Example: two selected with one failed install gives addedCount 2.
     */
    private void addSelectedAndFinish() {
        exiting = true;
        if (selectedList != null && selectedList.size() > 0 && HomeActivity.installManager != null) {
                // Requires installManager to be a HomeInstallManager. Any other type makes this
                // cast throw.
                HomeInstallManager homeInstallManager = (HomeInstallManager) HomeActivity.installManager;
                for(CacheModel model : selectedList) {
                    if (model.isChecked()) {
                        if (homeInstallManager != null) {
                            addedCount++;
                            homeInstallManager.adapter.addItem(model);
                        }
                    }
                }
        }
        BlockModeStore.getInstance().recordRecommend(selectedCount, addedCount);
        exiting = false;
        // loading is already false here, so this hides the bar, and shows the hint if the list is
        // empty.
        updateProgress();
        finish();
    }

    @Override
    protected void onInitViews() {
        loadRecommendList();
        exiting = true;
    }

    /**
     * found is filled only on the background thread. recommendList changes only in the then step,
     * after the parse has ended.
     */
    private void loadRecommendList() {
        loading = true;
        updateProgress();
        List<CacheModel> found = new ArrayList<>(4);
        ThreadUtils.getSharedHelper().runInBackground(() -> {
            String json = AssetReader.readAssetFile("recom.json", this);
            Logger.debug("LocalApp", "json=" + json);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray array = new JSONArray(json);
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            if (object != null) {
                                // getString throws if an entry has no "pkg"; the catch then ends
                                // the parse and skips the remaining entries.
                                String pkg = object.getString("pkg").trim();
                                // Skips packages the virtual engine already has, so only new apps
                                // are offered.
                                if (pkg != null && !VirtualCore.get().isAppInstalled(pkg)) {
                                    CacheModel info = ScreenUtils.getAppInfo(pkg);
                                    // Entries whose info has no icon are left out of the list.
                                    if (info.getIcon() != null) {
                                        found.add(info);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }
        }).then((v) -> {
            recommendList.addAll(found);
            loading = false;
            updateProgress();
            // With nothing found, no list is built, and updateProgress has already shown the hint.
            if (recommendList != null && recommendList.size() > 0) {
                setupSocialList();
            }
        });
    }

    private void setupSocialList() {
        setupRecomView(this, socialViewStub, getString(R.string.recom_social_title),
                recommendList, R.layout.item_recom, new RecomItemListener<CacheModel>() {
                    @Override
                    public void bindItem(ViewHolder<CacheModel> holder, CacheModel data) {
                        holder.setImage(R.id.iv_item_recom, data.getIcon());
                        holder.setChecked(R.id.ck_ischeck, data.isChecked());
                    }

                    @Override
                    public void onItemClick(ViewHolder<CacheModel> holder) {
                        // Flips both the model and the checkbox, so installSelected sees the
                        // choice through isChecked.
                        CheckBox box = (CheckBox) holder.findView(R.id.ck_ischeck);
                        boolean isSelect = box.isChecked();
                        holder.getData().setChecked(!isSelect);
                        holder.setChecked(R.id.ck_ischeck, !isSelect);
                    }
                });
    }

    /**
     * While loading, only shows the bar. Otherwise it hides the bar and also shows the hint when
     * no apps were found.
     */
    private void updateProgress() {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            int count = recommendList.size();
            if(count == 0) {
                showHintView();
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is ignored while the progress bar shows, so a load or install in progress can't
            // be left.
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
