package unnamed;

import android.content.Context;
import android.content.Intent;

import com.talvirio.sdk.ui.widget.LoadingDialog;

public class LoadingDialogUtils {

    /** Set by show and cleared by dismiss; a dialog that comes up after its dismiss closes at once. */
    public static volatile boolean showing;

    /**
     * Launches the dialog as an Activity. dismissLoadingDialog closes it through the static
     * LoadingDialog.instance.
     */
    public static void showLoadingDialog(Context context) {

        if (!SdkManager.getInstance().getSettings().isLoadingDialogEnabled()) {
            return;
        }
        LogUtils.logError("NoxDialogUtils", "showDialog");
        showing = true;

        Intent intent = new Intent(context, LoadingDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void dismissLoadingDialog() {
        showing = false;
        // Clears the instance so a second dismiss is a no-op.
        if (LoadingDialog.instance != null) {
            LoadingDialog.instance.finish();
            LoadingDialog.instance = null;
        }

    }
}
