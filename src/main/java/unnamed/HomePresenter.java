/*
 * Keeps Home's launchpad list in step with the sandbox engine. start reads the saved "apps" list
 * on a background thread, merges it with the engine's installed clones and hands the result to the
 * view on the main thread. refresh later adds and removes entries against a fresh engine scan.
 * Clone entries are matched by package and user id, and entries with a tracking link never match,
 * so they survive every merge untouched. Deleting uninstalls from the engine, and shortcuts are
 * launcher broadcasts whose intent reopens the clone through ShortcutHandleActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.remote.InstalledAppInfo;
import com.miralor.mopen.app.activitys.LoadingActivity;
import com.miralor.mopen.app.activitys.ShortcutHandleActivity;
import com.miralor.mopen.app.models.CacheModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds Home's list from the engine's clones, in the order saved under "apps" with new clones at
 * the end, and launches, deletes and makes launcher shortcuts of them.
 */
public class HomePresenter implements HomeContract.Presenter {
    private static final String TAG = "HomePresenter";

    private final HomeContract.HomeView view;
    /**
     * Taken from the view once, in the constructor; every broadcast and launch uses it.
     */
    private final Activity activity;
    // The list Home shows; the launchpad adapter keeps and changes this same list.
    private List<CacheModel> models;

    public HomePresenter(HomeContract.HomeView view) {
        this.view = view;
        this.activity = view.getActivity();
        // Registering here gives the view its presenter as soon as construction ends.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showLoading();
        ThreadUtils.getSharedHelper().execute(() -> {
            try {
                // An unchecked cast of whatever FileCache holds under "apps"; a read error is
                // caught below and shown through showError.
                List<CacheModel> saved = (List<CacheModel>) FileCache.get(activity).getObject("apps");
                final List<CacheModel> list = load(saved);
                // models is assigned only on the main thread, which is also where refresh reads
                // it.
                ThreadUtils.runOnMain(() -> {
                    models = list;
                    view.showApps(list);
                });
            } catch (final Throwable e) {
                ThreadUtils.runOnMain(() -> view.showError(e));
            }
        });
    }

    /**
     * Brings the shown list in line with the engine: clones gone are removed, new ones added.
     */
    @Override
    public void refresh() {
        ThreadUtils.getSharedHelper().execute(() -> {
            final List<CacheModel> clones = loadClones();
            ThreadUtils.runOnMain(() -> {
                // A refresh that lands before start has delivered its list does nothing.
                if (models == null) {
                    return;
                }
                // Iterates over a copy because view.removeApp changes the same list that models
                // points to.
                for (CacheModel model : new ArrayList<>(models)) {
                    // Entries with a tracking link are kept. A clone entry goes only when the
                    // engine no longer has its package for that user.
                    if (model.getTracking_link() == null && find(clones, model) == null) {
                        view.removeApp(model);
                    }
                }
                for (CacheModel clone : clones) {
                    if (find(models, clone) == null) {
                        view.addApp(clone);
                    }
                }
            });
        });
    }

    @Override
    public void launchApp(CacheModel model) {
        LoadingActivity.start(activity, model);
    }

    @Override
    public void deleteApp(final CacheModel model) {
        ThreadUtils.getSharedHelper().execute(() -> {
            try {
                // An uninstall error is only reported; the entry is removed from the view either
                // way.
                VirtualCore.get().uninstallPackageAsUser(model.getPkg(), model.getUserId());
            } catch (Throwable e) {
                ExceptionReporter.report(e);
            }
            ThreadUtils.runOnMain(() -> view.removeApp(model));
        });
    }

    @Override
    public void createShortcut(CacheModel model) {
        Intent shortcut = shortcutIntent("com.android.launcher.action.INSTALL_SHORTCUT", model);
        Bitmap icon = toBitmap(model.getIcon());
        if (icon != null) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        }
        // duplicate=false asks the launcher not to add a second shortcut with the same title.
        shortcut.putExtra("duplicate", false);
        activity.sendBroadcast(shortcut);
    }

    @Override
    public void removeShortcut(CacheModel model) {
        // shortcutIntent builds the same title and target here as for the install, which the
        // launcher needs to find the shortcut to remove.
        activity.sendBroadcast(shortcutIntent("com.android.launcher.action.UNINSTALL_SHORTCUT", model));
    }

    // The shortcut opens ShortcutHandleActivity with the extras it reads; its title is the one
    // Home looks the shortcut up by.
    private Intent shortcutIntent(String action, CacheModel model) {
        Intent target = new Intent(activity, ShortcutHandleActivity.class);
        target.setAction(Intent.ACTION_MAIN);
        target.putExtra("_VA_|_pkg_", model.getPkg());
        target.putExtra("_VA_|_user_id_", model.getUserId());
        target.putExtra("nox_name", model.getName());
        Intent shortcut = new Intent(action);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, ShortcutUtils.titleOf(model));
        return shortcut;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A bitmap drawable gives its bitmap directly; any other drawable is drawn onto a new
        // bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a color drawable reporting -1, are drawn at 96
        // by 96 pixels.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // Saved entries the engine still has keep their place, name and count; then the new clones.
    private List<CacheModel> load(List<CacheModel> saved) {
        List<CacheModel> clones = loadClones();
        List<CacheModel> list = new ArrayList<>();
        if (saved != null) {
            for (CacheModel model : saved) {
                // Entries with a tracking link keep their place without any check against the
                // engine.
                if (model.getTracking_link() != null) {
                    list.add(model);
                    continue;
                }
                CacheModel clone = find(clones, model);
                if (clone != null) {
                    // The saved entry keeps its name and place but takes the clone's current icon
                    // and block mode. Removing the matched clone leaves only new clones for the
                    // addAll below. For example, saved [A/0, B/0] with engine clones [B/0, C/10]
                    // gives [B/0, C/10], because A is gone.
                    model.setIcon(clone.getIcon());
                    model.setBlockMode(clone.getBlockMode());
                    clones.remove(clone);
                    list.add(model);
                }
            }
        }
        // New clones go after all saved entries, in the engine's order.
        list.addAll(clones);
        return list;
    }

    // One new entry for each clone (package and user) the engine has.
    private List<CacheModel> loadClones() {
        List<CacheModel> clones = new ArrayList<>();
        for (InstalledAppInfo app : VirtualCore.get().getInstalledApps()) {
            // Google services set up by GmsInitializer are no launchpad entries.
            if (GmsInitializer.isGmsPackage(app.packageName)) {
                continue;
            }
            // One label and icon per package, shared by every user of it.
            CacheModel cache = CacheStore.getInstance().getCache(app.packageName);
            for (int userId : app.getInstalledUsers()) {
                CacheModel model = new CacheModel();
                model.setPkg(app.packageName);
                model.setName(cache.getName());
                model.setIcon(cache.getIcon());
                model.setUserId(userId);
                // Read per package and user, so each clone of the same app can have its own mode.
                model.setBlockMode(BlockModeStore.getInstance().getBlockMode(app.packageName, userId));
                clones.add(model);
            }
        }
        Logger.log(TAG, "clones=" + clones.size());
        return clones;
    }

    private static CacheModel find(List<CacheModel> list, CacheModel model) {
        for (CacheModel item : list) {
            // List items with a tracking link never match. Only package and user id are compared;
            // the name is not.
            if (item.getTracking_link() == null && TextUtils.equals(item.getPkg(), model.getPkg())
                    && item.getUserId() == model.getUserId()) {
                return item;
            }
        }
        return null;
    }
}
