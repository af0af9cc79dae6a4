// Stand-in for the phone's home-screen launcher: it takes the INSTALL_SHORTCUT and UNINSTALL_SHORTCUT
// broadcasts apps send, keeps the shortcuts in its favourites table, and answers queries of that
// table through its settings provider, guarded by its READ_SETTINGS permission as launchers do.
// Phone starts a shortcut's intent when the user taps it.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Launcher extends ContentProvider {
    static final String PACKAGE = "com.android.launcher3";
    static final String INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";
    static final String UNINSTALL = "com.android.launcher.action.UNINSTALL_SHORTCUT";

    /** The shortcuts on the home screen: title, then the intent the launcher starts on a tap. */
    private final Map<String, Intent> favorites = new LinkedHashMap<>();

    /** Installs the launcher on the phone: its package with the settings provider, and its receiver. */
    static Launcher install(Application app) {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = PACKAGE + ".settings";
        provider.name = Launcher.class.getName();
        provider.packageName = PACKAGE;
        provider.readPermission = PACKAGE + ".permission.READ_SETTINGS";
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        // The home screen comes with the phone: a system app.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.providers = new ProviderInfo[]{provider};
        provider.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        Launcher launcher = Robolectric.buildContentProvider(Launcher.class).create(provider).get();

        IntentFilter filter = new IntentFilter(INSTALL);
        filter.addAction(UNINSTALL);
        // Broadcasts from any sender are taken here; a real launcher takes them only from apps
        // holding its INSTALL_SHORTCUT permission.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String title = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                Intent target = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                if (title == null || target == null) {
                    return;
                }
                if (INSTALL.equals(intent.getAction())) {
                    if (intent.getBooleanExtra("duplicate", true) || !launcher.favorites.containsKey(title)) {
                        launcher.favorites.put(title, target);
                    }
                } else {
                    launcher.favorites.remove(title);
                }
            }
        }, filter);
        return launcher;
    }

    /** The intent of the shortcut with this title, or null when there is none. */
    public Intent shortcut(String title) {
        return favorites.get(title);
    }

    /** The titles of the shortcuts on the home screen. */
    public Set<String> titles() {
        return favorites.keySet();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    // The favourites table: "title" and "intent" columns; the selection "title=?" picks by title.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{"title", "intent"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<String, Intent> favorite : favorites.entrySet()) {
            // Only the exact selection "title=?" filters here, and the URI and sort order are
            // ignored; the real provider runs selection and order as SQL.
            if ("title=?".equals(selection) && !favorite.getKey().equals(selectionArgs[0])) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = "title".equals(columns[i]) ? favorite.getKey()
                        : "intent".equals(columns[i]) ? favorite.getValue().toUri(0) : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
