// Stand-in for the phone around the app (the host's part, run in Robolectric): it installs a few
// ordinary apps (apps.txt beside this file), starts the app from its launcher activity, keeps the
// app's activity stack as Android's activity manager would (starting, pausing, finishing, handing
// back results), and drives the screen with touches, keys and text as a user does.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrozo.virtual.client.ipc.VNotificationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Phone {
    private static final long FRAME_MS = 16;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents the app sent outside itself (other apps, the market, the browser), oldest first. */
    public final List<Intent> outside = new ArrayList<>();
    /** The app's screens in the order they opened, closed ones too (a screen may close at once). */
    public final List<Activity> opened = new ArrayList<>();
    /** The app's running services (started, or bound by the system), by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** The phone's home-screen launcher, with the shortcuts apps asked it for. */
    public final Launcher launcher = Launcher.install(app);

    public Phone() throws IOException {
        // The phone's media player has no decoder here: it plays every media file as a 15-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(15000, 0);
            // playback ends at the clip's end, not at once
            clip.scheduleEventAtOffset(15000, (player, shadow) -> { });
            return clip;
        });
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // An installed app is signed on a phone; the SDK's Facebook adapter reads the signature.
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0102")};
        for (String line : Files.readAllLines(new File("stubs/device/apps.txt").toPath())) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            PackageInfo info = new PackageInfo();
            info.packageName = parts[0];
            info.versionName = "1.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = parts[0];
            info.applicationInfo.nonLocalizedLabel = parts[1];
            info.applicationInfo.sourceDir = "/data/app/" + parts[0] + "/base.apk";
            info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
            pm.installPackage(info);
            ComponentName main = new ComponentName(parts[0], parts[0] + ".MainActivity");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addActivityIfNotPresent(main);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    /** Starts the app from its launcher activity, as the home screen does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent, -1);
        settle();
        return current();
    }

    /** Starts an intent as the launcher does when a shortcut on the home screen is tapped. */
    public Activity startFromLauncher(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK does not change the stack here: the activity is pushed on the one
        // stack, where Android would give it a task of its own or bring an existing task forward.
        open(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and background work until the screens stop changing. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = !stack.isEmpty() && giveSurfaces(current().getWindow().getDecorView());
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null
                        : shadowOf(current()).getNextStartedActivityForResult();
                open(next, forResult == null ? -1 : forResult.requestCode);
                changed = true;
            }
            changed |= runServices();
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
            if (!changed) {
                if (round > 2) {
                    return;
                }
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Runs the services the app started and ends those it stopped, as Android's activity manager does. */
    @SuppressWarnings("unchecked")
    private boolean runServices() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // An intent without a component goes to outside here; Android throws
            // IllegalArgumentException for an implicit service intent on API 21 and up.
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = name == null ? null : services.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException | NullPointerException e) {
                    outside.add(intent);
                    continue;
                }
                services.put(name, controller);
            }
            // The start id is always 1 here; Android gives each start a new, rising id, which
            // stopSelfResult(startId) compares with the latest.
            controller.withIntent(intent).startCommand(0, 1);
            changed = true;
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            changed |= intent.getComponent() != null && endService(intent.getComponent().getClassName());
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                changed |= endService(name);
            }
        }
        return changed;
    }

    private boolean endService(String name) {
        ServiceController<? extends Service> controller = services.remove(name);
        if (controller != null) {
            controller.destroy();
        }
        return controller != null;
    }

    /** The app's running service of this class, or null. */
    public Service service(Class<? extends Service> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        return controller == null ? null : controller.get();
    }

    /**
     * The user grants (or takes back) the app's notification access in Settings: the system lists (or
     * unlists) the app's notification listener and binds (or unbinds) it.
     */
    @SuppressWarnings("unchecked")
    public void notificationAccess(boolean granted) throws Exception {
        String listener = null;
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            if ("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE".equals(info.permission)) {
                listener = info.name;
            }
        }
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                granted ? new ComponentName(app.getPackageName(), listener).flattenToString() : "");
        if (granted && !services.containsKey(listener)) {
            // Only onCreate and onBind run here; Android then also calls onListenerConnected, and
            // onListenerDisconnected when access is taken back.
            services.put(listener, Robolectric.buildService((Class<? extends Service>) Class.forName(listener)).create().bind());
        } else if (!granted && services.containsKey(listener)) {
            services.remove(listener).unbind().destroy();
        }
        settle();
    }

    /** A clone posts a notification, handed to the app by the engine; true when it shows. */
    public boolean clonePosts(String pkg, int userId) {
        Notification notification = new Notification.Builder(app).setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(pkg).setContentText("A new message").build();
        boolean shown = VNotificationManager.get().dealNotification((int) SystemClock.uptimeMillis(), notification, pkg, userId);
        settle();
        return shown;
    }

    /** A newer version of an installed app replaces it, as the market does; the system tells the apps. */
    public void replaceApp(String pkg) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(pkg, 0);
        info.versionName = "2.0";
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "-2/base.apk";
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        shadowOf(app.getPackageManager()).installPackage(info);
        sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, pkg, true);
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, pkg, true);
        sendPackageBroadcast(Intent.ACTION_PACKAGE_REPLACED, pkg, true);
        settle();
    }

    /** The user uninstalls an app from the phone; the system tells the apps. */
    public void removeApp(String pkg) {
        shadowOf(app.getPackageManager()).removePackage(pkg);
        sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, pkg, false);
        sendPackageBroadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED, pkg, false);
        settle();
    }

    private void sendPackageBroadcast(String action, String pkg, boolean replacing) {
        // These broadcasts carry only the package and EXTRA_REPLACING; Android's also carry
        // EXTRA_UID, and on a full uninstall EXTRA_DATA_REMOVED.
        Intent intent = new Intent(action, Uri.fromParts("package", pkg, null));
        if (replacing) {
            intent.putExtra(Intent.EXTRA_REPLACING, true);
        }
        app.sendBroadcast(intent);
    }

    /** TextureViews that have their surface. */
    private final Set<View> surfaced = Collections.newSetFromMap(new WeakHashMap<>());

    /** The display gives each shown TextureView its surface once it is laid out, as the hardware renderer does. */
    private boolean giveSurfaces(View view) {
        boolean given = false;
        if (view instanceof TextureView && view.isShown() && view.getWidth() > 0 && !surfaced.contains(view)
                && ((TextureView) view).getSurfaceTextureListener() != null) {
            surfaced.add(view);
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
            given = true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            given |= giveSurfaces(((ViewGroup) view).getChildAt(i));
        }
        return given;
    }

    /** Lets time pass on the main looper (delayed posts run) frame by frame, then settles. */
    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis % FRAME_MS));
        for (long passed = millis % FRAME_MS; passed < millis; passed += FRAME_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            if (current() != null) {
                scroll(current().getWindow().getDecorView());
            }
        }
        settle();
    }

    /** What drawing a frame does for scrolling: each view moves on with its scroller (e.g. a drawer sliding open). */
    private static void scroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            outside.add(intent);
            return;
        }
        Class<? extends Activity> type;
        // Any class in the app's package opens here, declared in the manifest or not; Android
        // throws ActivityNotFoundException for an undeclared one. A class that does not exist is
        // counted as outside.
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            outside.add(intent);
            return;
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (stack.size() > 0) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(controller);
        requestCodes.add(requestCode);
        opened.add(controller.get());
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        boolean top = index == stack.size();
        controller.pause().stop().destroy();
        if (top && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(controller.getIntent(),
                        shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
            }
            below.restart().resume();
        }
    }

    /** The shown view whose id name or text is the given one, in the screen's shown dialog first. */
    public View find(String idOrText) {
        View found = popup() == null ? null : find(popup(), idOrText);
        Dialog dialog = dialog();
        found = found != null || dialog == null ? found : find(dialog.getWindow().getDecorView(), idOrText);
        return found != null ? found : find(current().getWindow().getDecorView(), idOrText);
    }

    /** The window of the popup the current screen shows, or null. */
    private View popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        Context context = popup.getContentView().getContext();
        while (context != current() && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == current() ? popup.getContentView().getRootView() : null;
    }

    private View find(View root, String idOrText) {
        int id = current().getResources().getIdentifier(idOrText, "id", app.getPackageName());
        View found = id == 0 ? null : root.findViewById(id);
        return found != null && found.isShown() ? found : findText(root, idOrText);
    }

    /** The dialog the current screen shows, or null. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Context context = dialog.getContext();
        while (context != current() && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == current() ? dialog : null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View need(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            throw new IllegalArgumentException("no shown view \"" + idOrText + "\" on " + current().getClass().getSimpleName());
        }
        return view;
    }

    private static float[] center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    private void touch(int action, float[] at, long downTime) {
        touch(current().getWindow().getDecorView(), action, at, downTime);
    }

    /** A touch on the window of root (a screen's or a dialog's), at window coordinates. */
    private void touch(View root, int action, float[] at, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger taps the middle of the view. */
    public void tap(String idOrText) {
        tap(need(idOrText));
    }

    /** A finger taps the middle of this shown view (one without an id name or text). */
    public void tap(View view) {
        float[] at = center(view);
        long down = SystemClock.uptimeMillis();
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, at, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(view.getRootView(), MotionEvent.ACTION_UP, at, down);
        idle(ViewConfiguration.getDoubleTapTimeout() + 50);
    }

    /**
     * A finger touches the view at the first point, moves through the others in steps and lifts, as in
     * drawing a pattern. Points are fractions of the view's width and height.
     */
    public void swipe(String idOrText, float[][] points) {
        View view = need(idOrText);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        float[] last = null;
        for (float[] point : points) {
            float[] next = {at[0] + view.getWidth() * point[0], at[1] + view.getHeight() * point[1]};
            if (last == null) {
                touch(MotionEvent.ACTION_DOWN, next, down);
            }
            for (int step = 1; last != null && step <= 5; step++) {
                touch(MotionEvent.ACTION_MOVE, new float[]{last[0] + (next[0] - last[0]) * step / 5,
                        last[1] + (next[1] - last[1]) * step / 5}, down);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            last = next;
        }
        touch(MotionEvent.ACTION_UP, last, down);
        idle(300);
    }

    /** The screen goes off: the shown screen stops, and the system tells the apps. */
    public void screenOff() {
        stack.get(stack.size() - 1).pause().stop();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
    }

    /** The screen comes on again: the shown screen starts and resumes. */
    public void screenOn() {
        stack.get(stack.size() - 1).restart().resume();
        settle();
    }

    /**
     * A finger long-presses the first view, moves to the middle of the second in steps and lifts. The
     * second may be one the long press shows.
     */
    public void drag(String from, String to) {
        float[] start = center(need(from));
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, start, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        float[] end = center(need(to));
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, new float[]{start[0] + (end[0] - start[0]) * step / 10,
                    start[1] + (end[1] - start[1]) * step / 10}, down);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            frame();
        }
        touch(MotionEvent.ACTION_UP, end, down);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            frame();
        }
        idle(300);
    }

    /** The display draws a frame of the screen, as a phone does while things move (views' onDraw runs). */
    private void frame() {
        View root = current().getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    public void type(String idOrText, String text) {
        ((EditText) need(idOrText)).setText(text);
        settle();
    }

    /** The back key, down and up. */
    public void back() {
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The screen as text: the activity, then each shown view with an id name or text. */
    public String show() {
        if (current() == null) {
            return "(the app is closed)\n";
        }
        StringBuilder out = new StringBuilder(current().getClass().getSimpleName()).append('\n');
        describe(current().getWindow().getDecorView(), out);
        if (dialog() != null) {
            out.append(" dialog:\n");
            describe(dialog().getWindow().getDecorView(), out);
        }
        if (popup() != null) {
            out.append(" popup:\n");
            describe(popup(), out);
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (!id.isEmpty() || (text != null && text.length() > 0)) {
            out.append("  ").append(view.getClass().getSimpleName());
            if (!id.isEmpty()) {
                out.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Saves what the screen shows as a PNG (needs Robolectric's native graphics). */
    public void screenshot(File png) throws IOException {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
