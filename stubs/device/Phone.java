// Stand-in for the phone around the app (the host's part, run in Robolectric): it installs a few
// ordinary apps (apps.txt beside this file), starts the app from its launcher activity, keeps the
// app's activity stack as Android's activity manager would (starting, pausing, finishing, handing
// back results), and drives the screen with touches, keys and text as a user does.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents the app sent outside itself (other apps, the market, the browser), oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    public Phone() throws IOException {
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

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and background work until the screens stop changing. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null
                        : shadowOf(current()).getNextStartedActivityForResult();
                open(next, forResult == null ? -1 : forResult.requestCode);
                changed = true;
            }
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

    /** Lets time pass on the main looper (delayed posts run), then settles. */
    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            outside.add(intent);
            return;
        }
        Class<? extends Activity> type;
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

    /** The shown view whose id name or text is the given one. */
    public View find(String idOrText) {
        View root = current().getWindow().getDecorView();
        int id = current().getResources().getIdentifier(idOrText, "id", app.getPackageName());
        View found = id == 0 ? null : root.findViewById(id);
        return found != null && found.isShown() ? found : findText(root, idOrText);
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
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        current().getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger taps the middle of the view. */
    public void tap(String idOrText) {
        float[] at = center(need(idOrText));
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, at, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(MotionEvent.ACTION_UP, at, down);
        idle(ViewConfiguration.getDoubleTapTimeout() + 50);
    }

    /** A finger long-presses the first view, moves to the middle of the second in steps and lifts. */
    public void drag(String from, String to) {
        float[] start = center(need(from));
        float[] end = center(need(to));
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, start, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, new float[]{start[0] + (end[0] - start[0]) * step / 10,
                    start[1] + (end[1] - start[1]) * step / 10}, down);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        touch(MotionEvent.ACTION_UP, end, down);
        idle(300);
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
