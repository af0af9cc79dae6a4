/*
 * Builds the home screen: a three-column launchpad of app entries (CacheModel) that can be opened,
 * reordered by long-press drag, or dropped on a bottom bar to create a shortcut, rename, or delete
 * them, plus a side drawer leading to other screens. onInitData inflates the layout and looks up
 * the views, and onInitViews then wires the launcher, the presenter and the ad SDK, so it needs
 * those views to exist already. The presenter pushes data back through showApps, addApp, removeApp
 * and updateApp. The static presenter, adapter, instance and installManager fields share this
 * screen's state with other classes. When the activity stops, a copy of the adapter's items is
 * written to FileCache under "apps".
 */
package com.miralor.mopen.app.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import static android.support.v7.widget.helper.ItemTouchHelper.*;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.miralor.mopen.app.NoxApp;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.activitys.AboutActivity;
import com.miralor.mopen.app.activitys.FAQActivity;
import com.miralor.mopen.app.activitys.FeedbackActivity;
import com.miralor.mopen.app.activitys.ListAppActivity;
import com.miralor.mopen.app.activitys.LockControllActivity;
import com.miralor.mopen.app.activitys.NotifitionActivity;
import com.miralor.mopen.app.activitys.RateUsActivity;
import com.miralor.mopen.app.activitys.RecommendActivity;
import com.miralor.mopen.app.activitys.ShareActivity;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.common.widgets.FloatButton;
import com.miralor.mopen.app.models.AppInfoLite;
import com.miralor.mopen.app.models.CacheModel;
import com.miralor.mopen.app.providers.BlockMsgProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BannerAd;
import unnamed.BannerAdListener;
import unnamed.BannerAdManager;
import unnamed.BlockMode;
import unnamed.BlockModeStore;
import unnamed.ClickTracker;
import unnamed.ExceptionReporter;
import unnamed.FileCache;
import unnamed.GestureItemTouchListener;
import unnamed.HomeContract;
import unnamed.HomeInstallManager;
import unnamed.HomePresenter;
import unnamed.InitListener;
import unnamed.InitResult;
import unnamed.InstallManager;
import unnamed.LaunchpadAdapter;
import unnamed.Logger;
import unnamed.ScreenUtils;
import unnamed.ShortcutUtils;
import unnamed.StatusBarUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.ViewHolder;

public class HomeActivity extends BaseActivity implements HomeContract.HomeView, View.OnClickListener {

    private static final String TAG = "HomeActivity";

    private LinearLayout notificationArea;
    private LinearLayout lockArea;
    private LinearLayout faqArea;
    private LinearLayout feedbackArea;
    private LinearLayout shareArea;
    private LinearLayout recommendArea;
    private LinearLayout rateUsArea;
    private LinearLayout aboutArea;
    private ImageView drawerTitleIcon;

    private FloatButton fab;
    private View bottomArea;
    private ImageView shortcutIcon;
    private TextView shortcutText;
    private ImageView renameIcon;
    private TextView renameText;
    private ImageView deleteIcon;
    private TextView deleteText;
    private int statusBarColor;

    private DrawerLayout drawerLayout;

    /**
     * Uses the dark holo yellow for the status bar over the drawer layout.
     */
    @Override
    protected void tintStatusBar() {
        statusBarColor = getResources().getColor(R.color.holo_yellow_dark);
        StatusBarUtils.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), statusBarColor, 0);
    }

    /**
     * Assigned only through setPresenter. It stays null until that runs, so the item-click path
     * checks it before launching.
     */
    public static HomeContract.Presenter presenter;
    /**
     * Created in initLauncher; installManager and BlockMsgProvider hold the same instance.
     */
    public static LaunchpadAdapter adapter;
    /**
     * Set in onInitViews to the most recently initialised home activity.
     */
    public static HomeActivity instance;
    /**
     * Built from the adapter in onInitViews, so initLauncher has to run first or it receives a
     * null adapter.
     */
    public static InstallManager installManager;
    private FrameLayout backgroundFrame;
    private LinearLayout wholeBackground;
    private RecyclerView launcherList;
    private LinearLayout createShortcutArea;
    private LinearLayout renameArea;
    private LinearLayout deleteArea;

    /**
     * Opens RecommendActivity when the launching intent carries "isfirst" = true, or when the
     * "show_recom" flag has not been stored yet, and stores the flag each time. For example, a
     * second normal launch finds the flag true and no "isfirst", so nothing opens. With a null
     * intent, only the flag decides.
     */
    private void showRecommendIfNeeded() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("isfirst", false) || !BlockMode.getBoolean("show_recom", false)) {
                BlockMode.putBoolean("show_recom", true);
                startActivity(new Intent(HomeActivity.this, RecommendActivity.class));
            }
        }else{
            if(!BlockMode.getBoolean("show_recom", false)) {
                BlockMode.putBoolean("show_recom", true);
                startActivity(new Intent(HomeActivity.this, RecommendActivity.class));
            }
        }
    }

    @Override
    protected void onInitData() {
        // The recommend screen and the update check start before setContentView. Everything below
        // that looks up views needs the layout inflated first.
        showRecommendIfNeeded();
        Logger.debug("checkUpdate", "checkUpdate" + "-" + false);
        AppUtils.checkUpdate(this, false, 0);
        setContentView(R.layout.activity_home);
        bannerAdContainer=(RelativeLayout)findViewById(R.id.home_banner_ad_container);
        bannerAdView=(NoxBannerView) findViewById(R.id.home_banner_ad_view);

        bannerAdView.setAdSize(1);

        backgroundFrame = (FrameLayout) findViewById(R.id.home_background);
        wholeBackground = (LinearLayout) findViewById(R.id.home_whole_background);
        launcherList = (RecyclerView) findViewById(R.id.home_launcher);
        fab = (FloatButton) findViewById(R.id.home_fab);

        {
            // Bottom bar views that ItemDragCallback shows, hides and highlights while an item is
            // dragged.
            bottomArea = findViewById(R.id.bottom_area);
            createShortcutArea = (LinearLayout) findViewById(R.id.create_shortcut_area);
            shortcutIcon = (ImageView) findViewById(R.id.iv_shortcut);
            shortcutText = (TextView) findViewById(R.id.tv_shortcut);
            renameArea = (LinearLayout) findViewById(R.id.rename_area);
            renameIcon = (ImageView) findViewById(R.id.iv_rename);
            renameText = (TextView) findViewById(R.id.tv_rename);
            deleteArea = (LinearLayout) findViewById(R.id.delete_app_area);
            deleteIcon = (ImageView) findViewById(R.id.iv_delete);
            deleteText = (TextView) findViewById(R.id.tv_delete);
        }
        {
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

            // Of the drawer events, only opening is tracked.
            drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    BlockModeStore.getInstance().trackClick(BlockModeStore.eventDrawerOpen);
                }

                @Override
                public void onDrawerClosed(View drawerView) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
            // The icon in the drawer header closes the drawer.
            drawerTitleIcon = (ImageView) drawerLayout.findViewById(R.id.drawer_title_icon);
            drawerTitleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.closeDrawers();
                }
            });

            notificationArea = (LinearLayout) findViewById(R.id.ll_notification);
            lockArea = (LinearLayout) findViewById(R.id.ll_lock);
            faqArea = (LinearLayout) findViewById(R.id.ll_faq);
            feedbackArea = (LinearLayout) findViewById(R.id.ll_backandsuggest);
            shareArea = (LinearLayout) findViewById(R.id.ll_share);
            recommendArea = (LinearLayout) findViewById(R.id.ll_recommend);
            rateUsArea = (LinearLayout) findViewById(R.id.ll_rate_us);
            aboutArea = (LinearLayout) findViewById(R.id.ll_about);


            // All eight drawer rows share onClick(View) in this class, which picks the target
            // screen by view id.
            notificationArea.setOnClickListener(this);
            lockArea.setOnClickListener(this);
            faqArea.setOnClickListener(this);
            feedbackArea.setOnClickListener(this);
            shareArea.setOnClickListener(this);
            recommendArea.setOnClickListener(this);
            rateUsArea.setOnClickListener(this);
            aboutArea.setOnClickListener(this);
        }
    }

    @Override
    protected void onInitViews() {
        // Opening the drawer from the title icon relies on drawerLayout, which onInitData has
        // already set.
        titleIcon.setImageResource(R.drawable.selector_home_icon);
        titleIcon.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));

        // initLauncher creates the adapter, and the install manager on the next lines needs it.
        initLauncher();
        initFab();
        instance = this;
        installManager = new HomeInstallManager(adapter);

        // Passing this view to HomePresenter and starting it begins the load that ends in showApps
        // or showError.
        new HomePresenter(this).start();

        // initialize the ad SDK, then load the banner
        ClickTracker.getInstance().init(this,"YOUR_APP_ID","YOUR_APP_KEY",new InitListener(){
            @Override
            public void onInitComplete(InitResult<Object> result) {
                // loadBanner is called both here and from showApps. Whichever runs first while the
                // SDK is initialised loads the banner. A call before initialisation returns early,
                // and a later call finds bannerLoaded set and returns.
                loadBanner();
            }
        });
    }


    /**
     * Set before the load starts, so the banner is requested at most once per activity, even when
     * that request fails.
     */
    boolean bannerLoaded=false;
    /**
     * Loads the banner placement into bannerAdView, but only after ClickTracker reports it is
     * initialised and only once.
     */
    private void loadBanner() {
        if(!ClickTracker.getInstance().isInitialized()){
            return;
        }
        if(bannerLoaded){
            return;
        }
        bannerLoaded=true;

        // The listener only logs the banner's load, error, impression and click events.
        BannerAdManager.getInstance().getPlacement("YOUR_BANNER_PLACEMENT_ID").load(bannerAdView,
                new BannerAdListener() {
                    @Override
                    public void onAdLoaded(BannerAd banner) {
                        Log.i("NoxMobiSDK", "Banner onAdLoaded");
                    }

                    @Override
                    public void onAdError(int errorCode, String errorMsg) {
                        Log.i("NoxMobiSDK", "Banner onAdError---"+errorMsg);
                    }

                    @Override
                    public void onAdImpression() {
                        Log.i("NoxMobiSDK", "Banner onAdImpression");
                    }

                    @Override
                    public void onAdClick() {
                        Log.i("NoxMobiSDK", "Banner onAdClick");
                    }
                });

    }


    /**
     * Sets up the grid, a fixed-size three-column GridLayoutManager, and hands the adapter to
     * BlockMsgProvider through its static itemListener field.
     */
    private void initLauncher() {
        launcherList.setHasFixedSize(true);
        launcherList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new LaunchpadAdapter(this, null, R.layout.item_home_launcher);

        BlockMsgProvider.itemListener=adapter;

        launcherList.setAdapter(adapter);
        // ItemDragCallback handles reordering and the drop-on-bar actions. The gesture listener
        // below starts a drag on long press and handles plain taps.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragCallback());
        itemTouchHelper.attachToRecyclerView(launcherList);

        launcherList.addOnItemTouchListener(new GestureItemTouchListener(launcherList) {
            @Override
            public void onItemLongPress(RecyclerView.ViewHolder vh) {
                itemTouchHelper.startDrag(vh);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // An entry with a tracking link is opened through openTrackingLink. Any other
                // entry has its notification count cleared and its cell redrawn, is launched
                // through the presenter when one is set, and its launch is tracked by package and
                // name.
                ViewHolder<CacheModel> holder = (ViewHolder<CacheModel>) vh;
                CacheModel model = holder.getData();
                if (model!=null&&model.getTracking_link() != null) {
                    openTrackingLink(model);
                } else {
                    model.setNotifyCount(0);

                    adapter.notifyItemChanged(holder.getLayoutPosition());

                    if (presenter != null) {
                        presenter.launchApp(model);
                    }
                    // tracking...
                    BlockModeStore.getInstance().trackAppLaunch(model.getPkg(), model.getName());
                }
            }
        });
    }

    /**
     * True from openTrackingLink until finishLoading runs, the timeout fails the load, or the back
     * key cancels it. onKeyDown reads it to choose between cancelling the load and going to the
     * home screen.
     */
    private boolean adLoading;

    /**
     * Shows the loading state, then hands the tracking link to openMarketOrUrl with a callback
     * that clears adLoading and hides the loading state, or shows an error toast on failure.
     */
    private void openTrackingLink(CacheModel model) {
        adLoading = true;
        showLoading();
        openMarketOrUrl(this, model.getTracking_link(), new MarketOpenCallback() {
            @Override
            public void finishLoading() {
                adLoading = false;
                hideLoading();
            }

            @Override
            public void onLoadFailed() {
                finishLoading();
                ToastUtils.showToast(getResources().getString(R.string.ADS_APP_LOAD_ERROR));
            }

            @Override
            public Runnable getTimeoutTask() {
                // The timeout reports a failure only while adLoading is still true, so a load that
                // already finished gets no error toast. The web view is told to stop loading in
                // either case.
                return () -> {
                    if (adLoading) {
                        onLoadFailed();
                    }
                    if (webView != null) {
                        webView.stopLoading();
                    }
                };
            }
        });
    }

    /**
     * The floating button tracks the add-app event and opens the app list screen.
     */
    private void initFab() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockModeStore.getInstance().trackClick(BlockModeStore.eventAddApp);
                startActivity(new Intent(HomeActivity.this, ListAppActivity.class));
            }
        });
    }

    /**
     * Looked up in onInitData. bannerAdView is where loadBanner places the ad.
     */
    private RelativeLayout bannerAdContainer;
    private NoxBannerView bannerAdView;

    /**
     * 删除对话框
     */
    private void showDeleteDialog(int adapterPosition) {
        // Reads the entry at the position where the drag ended. Entries with a tracking link get
        // no dialog; their link opens instead. On confirm, any shortcut found under titleOf(model)
        // is removed while the model still has its current name, then the app is deleted through
        // the presenter, tracked and announced by toast. Cancel only dismisses the dialog.
        final CacheModel model = adapter.getItems().get(adapterPosition);

        if (model!=null&&model.getTracking_link() != null) {
            openTrackingLink(model);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view_deleteapp, null);
        builder.setView(dialogView);
        final Dialog dialog = builder.show();
        TextView message = (TextView) dialogView.findViewById(R.id.message);
        message.setText(String.format(getString(R.string.home_dialog_content), model.getName()));
        Button delete_ok = (Button) dialogView.findViewById(R.id.delete);
        delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ShortcutUtils.hasShortcut(HomeActivity.this, ShortcutUtils.titleOf(model))) {
                    presenter.removeShortcut(model);
                }

                presenter.deleteApp(model);

                BlockModeStore.getInstance().trackClick(BlockModeStore.eventDeleteApp);
                ToastUtils.showToast(String.format(getString(R.string.home_toast_delete), model.getName()));
                dialog.dismiss();
            }
        });

        Button delete_cancel = (Button) dialogView.findViewById(R.id.cancle);
        delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 快捷方式
     */
    private void createShortcut(int adapterPosition) {
        // Tracking-link entries end here, before any tracking or shortcut lookup.
        final CacheModel model = adapter.getItems().get(adapterPosition);


        if (model!=null&&model.getTracking_link() != null) {
            return;
        }

        BlockModeStore.getInstance().trackClick(BlockModeStore.eventCreateShortcut);

        // The shortcut id is built from the name; showDeleteDialog and showRenameDialog look it up
        // the same way.
        String shortcutIdName = ShortcutUtils.titleOf(model);


        // An existing shortcut with the same title only gets a toast, so a drop never makes a
        // duplicate.
        if (ShortcutUtils.hasShortcut(this, shortcutIdName)) {// 判断是否已经添加过快捷方式

            ToastUtils.showToast(getString(R.string.shortcut_existed));

        } else {

            presenter.createShortcut(model);//如果之前没有创建过快捷方式,创建一个新的

            // Success is confirmed by looking up the shortcut again once the launcher has had time
            // to add it (it does so on its own). Devices reporting that Build.BRAND get the toast
            // without the check.
            ThreadUtils.getMainHandler().postDelayed(() -> {
            if (ShortcutUtils.hasShortcut(this, shortcutIdName) || "LeEco".equals(Build.BRAND)) {
                ToastUtils.showToast(getString(R.string.shortcut_created));
            }
            }, 1000);
        }
    }

    /**
     * rename
     */
    private void showRenameDialog(int adapterPosition) {
        // Tracking-link entries get no rename dialog.
        final CacheModel model = adapter.getItems().get(adapterPosition);

        if (model!=null&&model.getTracking_link() != null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_rename, null);
        builder.setView(dialogView);
        final Dialog dialog = builder.show();
        Button rename_ok = (Button) dialogView.findViewById(R.id.rename_ok);
        rename_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText rename = (EditText) dialogView.findViewById(R.id.rename_content);
                // The text is trimmed, so an empty or all-space entry leaves the name unchanged
                // and just closes the dialog.
                String newName = rename.getText().toString().trim();
                if (!TextUtils.isEmpty(newName)) {
                    Logger.debug("newName", "newName=" + newName);
                    // A shortcut made under the old name is made again under the new one, so the
                    // id that createShortcut and the delete dialog build from the name still finds it.
                    boolean hadShortcut = ShortcutUtils.hasShortcut(HomeActivity.this, ShortcutUtils.titleOf(model));
                    if (hadShortcut) {
                        presenter.removeShortcut(model);
                    }
                    model.setName(newName);
                    if (hadShortcut) {
                        presenter.createShortcut(model);
                    }

                    // Redraws the renamed cell. The dialog is dismissed whether or not a name was
                    // given.
                    adapter.notifyItemChangedFor(model);
                }

                dialog.dismiss();
            }
        });

        Button rename_cancel = (Button) dialogView.findViewById(R.id.rename_cancel);
        rename_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the eight drawer rows register this listener. Share, recommend and about open their
        // screens without a tracking event, and the other rows track a click first.
        Class goalActivity = null;
        switch (v.getId()) {
            case R.id.ll_notification:
                goalActivity = NotifitionActivity.class;
                BlockModeStore.getInstance().trackClick(BlockModeStore.eventNotification);
                break;
            case R.id.ll_lock:
                goalActivity = LockControllActivity.class;
                BlockModeStore.getInstance().trackClick(BlockModeStore.eventLock);
                break;
            case R.id.ll_faq:
                goalActivity = FAQActivity.class;
                BlockModeStore.getInstance().trackClick(BlockModeStore.eventFaq);
                break;
            case R.id.ll_backandsuggest:
                goalActivity = FeedbackActivity.class;
                BlockModeStore.getInstance().trackClick(BlockModeStore.eventFeedback);
                break;
            case R.id.ll_share:
                goalActivity = ShareActivity.class;
                break;
            case R.id.ll_recommend:
                goalActivity = RecommendActivity.class;
                break;
            case R.id.ll_rate_us:
                goalActivity = RateUsActivity.class;
                BlockModeStore.getInstance().trackClick(BlockModeStore.eventRateUs);
                break;
            case R.id.ll_about:
                goalActivity = AboutActivity.class;
                break;
        }

        startActivity(new Intent(this, goalActivity));

        // The drawer closes after the target screen has been started.
        drawerLayout.closeDrawers();

    }

    /**
     * Installs a phone app as a new clone; on success the presenter adds it to the launchpad.
     */
    public void installApp(AppInfoLite info, final InstallManager.InstallCallback callback) {
        // On success the presenter refresh runs before the caller's onSuccess. Failures pass
        // straight through to the caller.
        installManager.install(info, new InstallManager.InstallCallback() {
            @Override
            public void onSuccess(String pkg) {
                presenter.refresh();
                callback.onSuccess(pkg);
            }

            @Override
            public void onFailure(String pkg) {
                callback.onFailure(pkg);
            }
        });
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // Stored in a static field, so each call replaces the presenter seen by every user of
        // HomeActivity.presenter.
        HomeActivity.presenter = presenter;
    }

    /**
     * Drives dragging on the launchpad. onSelectedChanged starts a drag by showing the bottom bar
     * and a floating copy of the cell, onChildDraw moves the copy, scrolls the list and sets the
     * over* flags from the finger position, and clearView reads those flags to run the chosen
     * action.
     */
    class ItemDragCallback extends ItemTouchHelper.SimpleCallback {

        ItemDragCallback() {
            // getMovementFlags below returns the flags ItemTouchHelper actually uses, so these
            // directions only reach SimpleCallback's own getters.
            super(UP | DOWN | LEFT | RIGHT | START | END, 0);
        }

        /**
         * Set by onChildDraw on each frame of an active drag, with at most one of the three true
         * at a time. They stay as set after a drop until the next drag frame overwrites them.
         */
        boolean overShortcut;
        boolean overDelete;
        boolean overRename;

        /**
         * The holder of the current drag, set in onSelectedChanged and cleared at the end of
         * clearView. Drop actions run only when the holder being cleared is this one.
         */
        RecyclerView.ViewHolder selectedHolder;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            // In a grid an item can be dragged in all four directions; with any other layout
            // manager only up and down. Swipe flags are zero either way.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                return makeMovementFlags(UP | DOWN | LEFT | RIGHT, 0);
            } else {
                return makeMovementFlags(UP | DOWN, 0);
            }
        }

        @Override
        public void clearView(RecyclerView view, RecyclerView.ViewHolder dragHolder) {
            // Restores the normal cell background: one drawable for user id 0 and another for
            // every other id.
            if (dragHolder instanceof ViewHolder) {

                ViewHolder<CacheModel> holder = (ViewHolder<CacheModel>) dragHolder;
                CacheModel model = holder.getData();
                if (model.getUserId() == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.home_app_bg);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.home_app_bg_second);
                }
            }
            super.clearView(view, dragHolder);
            if (selectedHolder == dragHolder) {
                // A holder whose list changed during the drag has no position and gets no action.
                if (bottomArea.getVisibility() == View.VISIBLE) {
                    // The bar is hidden 200 ms later. The action for the target under the item
                    // runs now, using the adapter position of the dragged holder.
                    ThreadUtils.getMainHandler().postDelayed(HomeActivity.this::hideBottomArea, 200);
                    if (dragHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        overShortcut = overRename = overDelete = false;
                    }
                    if (overShortcut) {
                        createShortcut(dragHolder.getAdapterPosition());
                    } else if (overRename) {
                        showRenameDialog(dragHolder.getAdapterPosition());

                    }
                    if (overDelete) {
                        showDeleteDialog(dragHolder.getAdapterPosition());
                    }
                }
                selectedHolder = null;
            }
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            Logger.debug("onMove--", "fromPosition=" + fromPosition + ",toPosition=" + toPosition);

            adapter.moveItem(fromPosition, toPosition);

            return true;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            // While the item is over a bar target, it may not be dropped onto another cell, so no
            // reorder swap happens there.
            return !overShortcut & !overDelete & !overRename;
        }

        /**
         * Floating copy of the dragged cell. It is created and added to backgroundFrame on the
         * first drag, then reused with new data on later drags.
         */
        private ViewHolder<CacheModel> dragView;

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder dragHolder, int actionState) {
            // Acts only when a new drag starts for a holder other than the one already selected,
            // so repeated callbacks for the same drag do nothing here.
            if (dragHolder instanceof ViewHolder && actionState == ACTION_STATE_DRAG && selectedHolder != dragHolder) {
                selectedHolder = dragHolder;

                ViewHolder<CacheModel> holder = (ViewHolder<CacheModel>) dragHolder;
                CacheModel model = holder.getData();
                if (model.getUserId() == 0) {
                    dragHolder.itemView.setBackgroundResource(R.drawable.home_app_bg_longpre);
                } else {
                    dragHolder.itemView.setBackgroundResource(R.drawable.home_app_bg_second_longpre);
                }

                // The bar is shown only when fully gone; hideBottomArea sets GONE only when its
                // animation ends or is cancelled.
                if (bottomArea.getVisibility() == View.GONE) {
                    showBottomArea();
                }

                if (dragView == null) {
                    // The copy takes the dragged cell's layout params. It is then bound to the
                    // same model and background, and the original cell is hidden so only the copy
                    // is seen moving.
                    dragView = adapter.createHolder(null, 0);
                    backgroundFrame.addView(dragView.itemView, holder.itemView.getLayoutParams());
                }
                dragView.setData(holder.getData());

                adapter.bindItem(dragView, holder.getData());

                dragView.itemView.setBackgroundDrawable(dragHolder.itemView.getBackground());
                dragView.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setVisibility(View.INVISIBLE);
            }
            super.onSelectedChanged(dragHolder, actionState);
        }

        /**
         * These measurements are taken once, when the callback is built in initLauncher.
         */
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(HomeActivity.this);
        int screenHeight = ScreenUtils.getScreenHeight(HomeActivity.this);
        int itemHeight = HomeActivity.this.getResources().getDimensionPixelOffset(R.dimen.len_96);
        /**
         * Offset between a cell's window position and the floating copy's position. With a 24 px
         * status bar and a 96 px item height it is 120, so a cell at window y 500 puts the copy's
         * top at 380.
         */
        int threshold = statusBarHeight + itemHeight;
        /**
         * Auto-scroll distance per frame: a third of the item height, so 32 px for 96.
         */
        int scrollStep = itemHeight / 3;
        /**
         * Reused for every getLocationInWindow call, so drawing frames allocate no new arrays.
         */
        int[] location = new int[2];

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder dragHolder, float dx, float dy, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, dragHolder, dx, dy, actionState, isCurrentlyActive);
            View itemView = dragHolder.itemView;
            if (actionState == ACTION_STATE_DRAG && isCurrentlyActive) {
                // move the floating copy with the finger and highlight the action area below it
                itemView.getLocationInWindow(location);
                int x = location[0];
                int y = location[1];
                int height = itemView.getHeight();
                int width = itemView.getWidth();
                dragView.itemView.layout(x, y - threshold, x + width, y + height - threshold);
                // Bottom of the cell plus the bar's height. Once it reaches screenHeight +
                // statusBarHeight, the item counts as over the bar. For example, with a 1920
                // screen, a 24 status bar, a 150 bar and a 200 cell, that happens at y ≥ 1594.
                int currentY = y + height + bottomArea.getHeight();

                Logger.debug("currentY", "location[1]=" + location[1] + ",itemHeight=" + height + ",bottomAreaH=" + bottomArea.getHeight() + ";height=" + screenHeight + ",currentY=" + currentY);
                // Scrolls up while the cell is near the top. With itemHeight 96 and a 200 cell,
                // that is any y ≤ 162.
                if (y <= itemHeight + height / 3) {
                    launcherList.smoothScrollBy(0, -scrollStep);
                }
                // Scrolls down only in a band of a third of the cell height just before the bar
                // zone. With the numbers above, that is 1878 ≤ currentY < 1944.
                if (currentY >= screenHeight + statusBarHeight - height / 3 && currentY < screenHeight + statusBarHeight) {
                    launcherList.smoothScrollBy(0, scrollStep);
                }
                // Above the bar zone, no target is selected and all three targets show their plain
                // icon and colour.
                if (currentY < screenHeight + statusBarHeight) {
                    overShortcut = false;
                    overRename = false;
                    overDelete = false;
                    shortcutText.setTextColor(getResources().getColor(R.color.text_color2));
                    renameText.setTextColor(getResources().getColor(R.color.text_color2));
                    deleteText.setTextColor(getResources().getColor(R.color.text_color2));
                    shortcutIcon.setImageResource(R.drawable.home_longpre_shortcut);
                    renameIcon.setImageResource(R.drawable.home_longpre_rename);
                    deleteIcon.setImageResource(R.drawable.home_longpre_delete);
                } else {
                    // Over the bar, the target is chosen by the cell's horizontal centre against
                    // the left edges of the rename and delete areas. With renameX 360, deleteX
                    // 720, x 300 and width 200, the centre is 400, so rename is chosen. A centre
                    // exactly at renameX falls to delete.
                    renameArea.getLocationInWindow(location);
                    int renameX = location[0];
                    deleteArea.getLocationInWindow(location);
                    int deleteX = location[0];
                    int center = x + width / 2;
                    if (center < renameX) {
                        overShortcut = true;
                        overRename = false;
                        overDelete = false;
                        // A tracking-link entry still sets the flag but shows the ad icon and
                        // plain text. createShortcut returns without acting for such entries.
                        if(dragView!=null&&dragView.getData()!=null&&dragView.getData().getTracking_link()!=null){

                            shortcutIcon.setImageResource(R.drawable.home_longpre_shortcut_ad);
                            shortcutText.setTextColor(getResources().getColor(R.color.text_color2));
                        }else{
                            shortcutIcon.setImageResource(R.drawable.home_longpre_shortcut_pre);
                            shortcutText.setTextColor(getResources().getColor(R.color.text_color1));
                        }
                        renameText.setTextColor(getResources().getColor(R.color.text_color2));
                        renameIcon.setImageResource(R.drawable.home_longpre_rename);
                        deleteText.setTextColor(getResources().getColor(R.color.text_color2));
                        deleteIcon.setImageResource(R.drawable.home_longpre_delete);
                    } else if (center > renameX && center < deleteX) {
                        overShortcut = false;
                        overRename = true;
                        overDelete = false;
                        // As with shortcut, tracking-link entries get the ad variant, and
                        // showRenameDialog returns without acting for them.
                        if(dragView!=null&&dragView.getData()!=null&&dragView.getData().getTracking_link()!=null){
                            renameIcon.setImageResource(R.drawable.home_longpre_rename_ad);
                            renameText.setTextColor(getResources().getColor(R.color.text_color2));
                        }else{
                            renameIcon.setImageResource(R.drawable.home_longpre_rename_pre);
                            renameText.setTextColor(getResources().getColor(R.color.text_color1));
                        }
                        shortcutText.setTextColor(getResources().getColor(R.color.text_color2));
                        shortcutIcon.setImageResource(R.drawable.home_longpre_shortcut);
                        deleteText.setTextColor(getResources().getColor(R.color.text_color2));
                        deleteIcon.setImageResource(R.drawable.home_longpre_delete);
                    } else {
                        overShortcut = false;
                        overRename = false;
                        overDelete = true;
                        shortcutText.setTextColor(getResources().getColor(R.color.text_color2));
                        shortcutIcon.setImageResource(R.drawable.home_longpre_shortcut);
                        renameText.setTextColor(getResources().getColor(R.color.text_color2));
                        renameIcon.setImageResource(R.drawable.home_longpre_rename);
                        deleteText.setTextColor(getResources().getColor(R.color.text_color1));
                        deleteIcon.setImageResource(R.drawable.home_longpre_delete_pre);
                    }
                }

            } else {
                // Outside an active drag, as while the cell settles back, the floating copy is
                // hidden and the real cell shown again.
                if (dragView != null) {
                    dragView.itemView.setVisibility(View.INVISIBLE);
                    itemView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
            // Returning 0 turns off ItemTouchHelper's own edge scrolling; onChildDraw scrolls the
            // list itself.
            return 0;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            adapter.removeItemAt(fromPosition);
        }
    }

    public void showBottomArea() {
        // The bar starts one full height below its resting place and slides up over 500 ms. The
        // floating button is hidden while the bar is up.
        hideFab();
        bottomArea.setTranslationY(bottomArea.getHeight());
        bottomArea.setVisibility(View.VISIBLE);

        bottomArea.animate().translationY(0).setDuration(500).start();
    }

    public void hideBottomArea() {
        // Both the end and the cancel of the slide-down set the bar to GONE and bring the button
        // back. onSelectedChanged needs GONE to show the bar again on the next drag.
        bottomArea.setTranslationY(0);
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(bottomArea, "translationY", 0, bottomArea.getHeight());
        hideAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                bottomArea.setVisibility(View.GONE);

                showFab();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                bottomArea.setVisibility(View.GONE);

                showFab();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        hideAnim.setDuration(500);
        hideAnim.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // A copy taken here is saved under "apps" off the main thread, so edits on the main
        // thread don't change it while it is written. Any failure here is only logged.
        ArrayList<CacheModel> apps = new ArrayList<>(adapter.getItems());
        ThreadUtils.getSharedHelper().runInBackground(() -> {
            try {
                FileCache.get(this).put("apps", apps);
            } catch (Exception e) {
                Logger.log(TAG, e);
            }

        });
    }

    @Override
    protected void onDestroy() {
        Logger.debug("onDestroy", "onDestroy-----");
        super.onDestroy();
        NoxApp.screenOffFlag = true;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels a pending tracking-link load and stops the web view. Otherwise it sends the
        // user to the device home screen instead of finishing this activity, and the event is
        // consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (adLoading) {
                adLoading = false;
                hideLoading();
                if (webView != null) {
                    webView.stopLoading();
                }
            } else {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating button is shown again on resume and hidden without animation on pause, each
        // only when its state differs.
        if (!fab.isVisibleState()) {
            fab.showButton();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fab.isVisibleState()) {
            fab.hideAnimated(false);
        }
    }

    @Override
    public void showLoading() {
        // The floating button is hidden while the progress bar shows, and hideLoading brings it
        // back.
        progressBar.setVisibility(View.VISIBLE);
        fab.hideAnimated(false);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        fab.showButton();
    }

    @Override
    public void showApps(List<CacheModel> models) {
        // An empty list shows the guide background and a non-empty one a white background. The
        // tracked app count uses the adapter's visible items, read after setItems.
        if (models.size() > 0) {
            wholeBackground.setBackgroundColor(Color.WHITE);
        } else {
            wholeBackground.setBackgroundResource(R.drawable.home_guide);
        }

        adapter.setItems(models);

        BlockModeStore.getInstance().trackAppSize(adapter.getVisibleItems().size());

        hideLoading();

        // The first list arriving may be what loads the banner if the SDK finished initialising
        // earlier.
        loadBanner();
    }

    @Override
    public void showError(Throwable throwable) {
        ExceptionReporter.report(throwable);
        hideLoading();
    }

    @Override
    public void addApp(CacheModel model) {
        wholeBackground.setBackgroundColor(Color.WHITE);

        adapter.addItem(model);
        // Scrolls to the new last item only when the list has more than one entry. With one item
        // the index is 0 and no scroll happens.
        if (adapter.getItemCount() - 1 > 0) {
            launcherList.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void removeApp(CacheModel model) {

        adapter.removeItem(model);
        // Once the last entry is removed, the guide background comes back.
        if (adapter.getItems().size() > 0) {
            wholeBackground.setBackgroundColor(Color.WHITE);
        } else {
            wholeBackground.setBackgroundResource(R.drawable.home_guide);
        }
    }

    @Override
    public void updateApp(CacheModel model) {
        // Redraws just the cell bound to this model.
        adapter.notifyItemChangedFor(model);
    }

    public void showFab() {
        fab.showButton();
    }

    public void hideFab() {
        fab.hideButton();
    }
}
