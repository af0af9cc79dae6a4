/*
 * Reads the active network from ConnectivityManager; both public methods go through the same
 * null-safe lookup.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network can be active but not yet connected, so the state is checked, not just its
        // presence.
        return info != null && info.isConnected();
    }

    /**
     * The type of the active network ("WIFI", "MOBILE", ...), or null when there is none.
     */
    public static String getNetworkInfo(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? null : info.getTypeName();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated the same as having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
