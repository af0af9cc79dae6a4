/*
 * Shows a short toast, using the app instance as its context.
 */
package unnamed;

import android.widget.Toast;

import com.miralor.mopen.app.NoxApp;

public class ToastUtils {
    public static void showToast(String text) {
        Toast.makeText(NoxApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
