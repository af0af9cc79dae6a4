package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvirio.sdk.entity.KSAdEntity;

/**
 * Opens a market:// link in the store app, or its Play web page in the browser when no store app
 * takes it; tells 2031 when one opened, 2051 when none did.
 */
public class MarketLauncher {

    /**
     * Created on first use, without synchronization.
     */
    private static MarketLauncher instance;

    public static MarketLauncher getInstance() {
        if (instance == null) {
            instance = new MarketLauncher();
        }
        return instance;
    }

    public void openMarket(Context context, String url, KsAdCallback callback) {
        Uri uri = Uri.parse(url);
        boolean opened = startView(context, uri)
                || startView(context, Uri.parse("https://play.google.com/store/apps/details?" + uri.getEncodedQuery()));
        if (callback != null) {
            // Called exactly once per call, whichever way it went.
            callback.onResult(new Resource<KSAdEntity>(opened ? 2031 : 2051));
        }
    }

    private boolean startView(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
