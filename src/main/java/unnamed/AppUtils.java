/*
 * App helpers: this app's version name and code, a network check, and an update check that fetches
 * JSON on a background thread and shows the outcome on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miralor.mopen.app.NoxApp;
import com.miralor.mopen.app.R;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUtils {
    private static final String TAG = "AppUtils";

    public static String getVersionName() {
        PackageInfo info = SdkAppUtils.getPackageInfo(NoxApp.getInstance(), 0);
        // Falls back to an empty name, as getVersionCode falls back to 0, when the package info
        // cannot be read.
        return info != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo info = SdkAppUtils.getPackageInfo(NoxApp.getInstance(), 0);
        return info != null ? info.versionCode : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // False when there is no connectivity service, no active network, or one not yet
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * Asks the update server for the newest version ({"version_code", "version_name", "url"}) and
     * offers its market link when it is newer. "Latest version" and failures are only shown when
     * the user asked.
     */
    public static void checkUpdate(final Activity activity, final boolean userInitiated, int source) {
        Logger.log(TAG, "checkUpdate source=" + source);
        ThreadUtils.getSharedHelper().execute(() -> {
            JSONObject info = null;
            // try-with-resources closes the response on every path. A non-success status leaves
            // info null, and so do the network and JSON errors caught below; showUpdate treats all
            // three alike.
            try (Response response = new OkHttpClient().newCall(
                    new Request.Builder().url(ApiUrls.UPDATE_URL).build()).execute()) {
                if (response.isSuccessful()) info = new JSONObject(response.body().string());
            } catch (Exception e) {
                Logger.log(TAG, e);
            }
            final JSONObject result = info;
            // Dialogs and toasts must be shown on the main thread, so the result is posted there.
            ThreadUtils.runOnMain(() -> showUpdate(activity, userInitiated, result));
        });
    }

    private static void showUpdate(final Activity activity, boolean userInitiated, JSONObject info) {
        // Skips an activity that is closing, since the request may end after the user has left.
        if (activity.isFinishing()) return;
        if (info == null) {
            if (userInitiated) ToastUtils.showToast(activity.getString(R.string.submit_check_network));
            return;
        }
        // optInt gives 0 for a missing key, which is never above the installed code. Example:
        // server 42 against installed 41 shows the dialog; 41 against 41 shows the latest-version
        // toast only if the user asked.
        if (info.optInt("version_code") > getVersionCode()) {
            final String url = info.optString("url");
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.check_update)
                    .setMessage(activity.getString(R.string.update_available, info.optString("version_name")))
                    .setPositiveButton(R.string.ok, (dialog, which) -> SdkAppUtils.startViewIntent(activity, url))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (userInitiated) {
            ToastUtils.showToast(activity.getString(R.string.update_latest));
        }
    }
}
