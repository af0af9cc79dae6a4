package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.miralor.mopen.app.models.CacheModel;

/**
 * Looks a home-screen shortcut up by its title in the launcher's favourites.
 */
public class ShortcutUtils {
    /**
     * The title (and id) of an entry's shortcut: the name plus "+" for userId 0, and "++" for any
     * other user. For example, "Chat" gives "Chat+" or "Chat++".
     */
    public static String titleOf(CacheModel model) {
        return model.getName() + (model.getUserId() == 0 ? "+" : "++");
    }

    public static boolean hasShortcut(Context context, String title) {
        String authority = getLauncherAuthority(context);
        // With no launcher provider found, every title reads as having no shortcut.
        if (authority == null) return false;
        Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
        Cursor cursor = null;
        try {
            // Matches the title exactly; any matching row counts as present.
            cursor = context.getContentResolver().query(uri, new String[]{"title"},
                    "title=?", new String[]{title}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return false;
        } finally {
            // Runs on every path, including after the return in the try block.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * The authority of the provider guarded by a launcher's READ_SETTINGS permission, or null.
     */
    private static String getLauncherAuthority(Context context) {
        // The first matching provider in package-manager order wins; with several launchers
        // installed, that order decides which one is queried.
        for (PackageInfo pack : context.getPackageManager()
                .getInstalledPackages(PackageManager.GET_PROVIDERS)) {
            if (pack.providers == null) continue;
            for (ProviderInfo provider : pack.providers) {
                String permission = provider.readPermission;
                if (permission != null && permission.contains("launcher")
                        && permission.endsWith(".permission.READ_SETTINGS")) {
                    return provider.authority;
                }
            }
        }
        return null;
    }
}
