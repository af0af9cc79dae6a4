/*
 * Sets the status bar colour through the window's system-bar flags. tint and the one-argument
 * applyStatusBar pass fixed colours to applyStatusBar, which also lays the content out under the
 * bar. The drawer variant darkens the colour first, then colours both the window's bar and the
 * drawer's bar area.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar looks: transparent over the content (tint), a colour over the content
 * (applyStatusBar), or a solid colour above a drawer layout.
 */
public class StatusBarUtils {
    /**
     * ARGB: black at alpha 0x70, about 44% opaque, so the content shows through the bar.
     */
    private static final int DEFAULT_COLOR = 0x70000000;

    public static void tint(Activity activity) {
        applyStatusBar(activity, Color.TRANSPARENT);
    }

    public static void applyStatusBar(Activity activity) {
        applyStatusBar(activity, DEFAULT_COLOR);
    }

    public static void applyStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when the translucent flag is cleared and system-bar
        // backgrounds are drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lets the layout extend under the status bar while keeping the insets stable.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout,
                                               int color, int alpha) {
        int barColor = blend(color, alpha);
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barColor);
        // The drawer draws its own status bar area, so it gets the same colour as the window.
        drawerLayout.setStatusBarBackgroundColor(barColor);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Darkens the colour by alpha (0 keeps it, 255 gives black), keeping it opaque.
     */
    private static int blend(int color, int alpha) {
        // For example, red 200 with alpha 51 gives a = 0.8, and 200 × 0.8 + 0.5 truncates to 160;
        // the input's own alpha is dropped and the result is opaque.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
