// The start command (the host's part): runs the app in Robolectric on the stand-in phone with the
// stand-in server, from its launcher activity, and reads commands from standard input, one a line:
//   show | tap <id or text> | drag <from> <to> | type <id or text> [text] | back | idle [ms]
//   | swipe <id or text> <x,y> <x,y> ... (points as fractions of the view) | screen off | screen on
//   | post <package> [user] (a clone posts a notification) | replace <package> | remove <package>
//   | shortcut <title> (tap a shortcut on the home screen) | received (the server's new requests)
//   | video <placement id> (an app's load and show through the SDK) | screenshot <file.png> | quit
package device;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.StandInServer;
import unnamed.MainContext;
import unnamed.PlacementManager;
import unnamed.RewardedVideoListener;
import unnamed.ServiceLocator;
import unnamed.VideoAdListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static StandInServer server;

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        server.pointAppAndSdkHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        System.out.println("started: " + phone.current().getClass().getSimpleName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        int toasts = 0;
        int seen = 0;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "show":
                        System.out.print(phone.show());
                        break;
                    case "tap":
                        phone.tap(line.trim().substring(4).trim());
                        System.out.println("tapped; now " + phone.current().getClass().getSimpleName());
                        break;
                    case "drag":
                        phone.drag(words[1], words[2]);
                        System.out.println("dragged; now " + phone.current().getClass().getSimpleName());
                        break;
                    case "swipe": {
                        String[] points = words[2].split("\\s+");
                        float[][] at = new float[points.length][];
                        for (int i = 0; i < points.length; i++) {
                            String[] xy = points[i].split(",");
                            at[i] = new float[]{Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
                        }
                        phone.swipe(words[1], at);
                        System.out.println("swiped; now " + phone.current().getClass().getSimpleName());
                        break;
                    }
                    case "screen":
                        if ("off".equals(words[1])) {
                            phone.screenOff();
                        } else {
                            phone.screenOn();
                        }
                        System.out.println("screen " + words[1] + "; now " + phone.current().getClass().getSimpleName());
                        break;
                    case "type":
                        phone.type(words[1], words.length > 2 ? words[2] : "");
                        System.out.println("typed");
                        break;
                    case "back":
                        phone.back();
                        System.out.println("back; now " + (phone.current() == null ? "closed" : phone.current().getClass().getSimpleName()));
                        break;
                    case "idle":
                        phone.idle(words.length > 1 ? Long.parseLong(words[1]) : 0);
                        System.out.println("idle; now " + phone.current().getClass().getSimpleName());
                        break;
                    case "post":
                        boolean shown = phone.clonePosts(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                        System.out.println(shown ? "notification shown" : "notification blocked");
                        break;
                    case "replace":
                        phone.replaceApp(words[1]);
                        System.out.println("replaced " + words[1]);
                        break;
                    case "remove":
                        phone.removeApp(words[1]);
                        System.out.println("removed " + words[1]);
                        break;
                    case "shortcut": {
                        String title = line.trim().substring(8).trim();
                        Intent intent = phone.launcher.shortcut(title);
                        if (intent == null) {
                            System.out.println("no shortcut \"" + title + "\" on the home screen; it has " + phone.launcher.titles());
                            break;
                        }
                        phone.startFromLauncher(intent);
                        System.out.println("opened " + title + "; now " + (phone.current() == null ? "closed" : phone.current().getClass().getSimpleName()));
                        break;
                    }
                    case "received": {
                        List<StandInServer.Received> all = server.received();
                        for (StandInServer.Received request : all.subList(seen, all.size())) {
                            String text = request.toString();
                            System.out.println(text.length() > 200 ? text.substring(0, 200) + "..." : text);
                        }
                        System.out.println((all.size() - seen) + " received");
                        seen = all.size();
                        break;
                    }
                    case "video":
                        video(phone, words[1]);
                        break;
                    case "screenshot":
                        phone.screenshot(new File(words[1]));
                        System.out.println("saved " + words[1]);
                        break;
                    case "quit":
                        return;
                    case "":
                        break;
                    default:
                        System.out.println("unknown command: " + words[0]);
                }
                while (!phone.outside.isEmpty()) {
                    System.out.println("opened outside the app: " + phone.outside.remove(0));
                }
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
            } catch (RuntimeException e) {
                System.out.println("failed: " + e);
            }
        }
    }

    /**
     * What an app using the SDK does for a video placement: it listens for the placement's
     * availability, loads it, and once it is available shows it as a rewarded (ad type 3) or a
     * full-screen video, hearing the ad's events.
     */
    private static void video(Phone phone, String placementId) throws InterruptedException {
        if (PlacementManager.getInstance().getPlacement(placementId) == null) {
            System.out.println("no placement " + placementId + " in the SDK's config");
            return;
        }
        MainContext sdk = (MainContext) ServiceLocator.get("aiad_main_context");
        BlockingQueue<Boolean> available = new LinkedBlockingQueue<>();
        sdk.setAvailableListener((id, isAvailable) -> {
            System.out.println("available: " + id + " " + isAvailable);
            if (id.equals(placementId)) {
                available.add(isAvailable);
            }
        });
        sdk.loadVideo(null, placementId);
        long end = System.currentTimeMillis() + 60000;
        Boolean now = false;
        while (!Boolean.TRUE.equals(now) && System.currentTimeMillis() < end) {
            phone.settle();
            now = available.poll(100, TimeUnit.MILLISECONDS);
        }
        if (!Boolean.TRUE.equals(now)) {
            System.out.println(placementId + " is not available");
            return;
        }
        Heard heard = new Heard();
        if (PlacementManager.getInstance().getAdType(placementId) == 3) {
            sdk.showRewardedVideo(placementId, heard);
        } else {
            sdk.showFullScreenVideo(placementId, heard);
        }
        phone.settle();
        System.out.println("shown; now " + phone.current().getClass().getSimpleName());
    }

    /** The app's listener of a shown video: prints each event under the SDK's own method names. */
    private static class Heard implements RewardedVideoListener, VideoAdListener {
        public void onVideoStart() { System.out.println("heard: onVideoStart"); }
        public void onVideoEnd() { System.out.println("heard: onVideoEnd"); }
        public void onRewarded() { System.out.println("heard: onRewarded"); }
        public void onVideoClosed() { System.out.println("heard: onVideoClosed"); }
        public void onShowFailedWithPlacement(String placementId) { System.out.println("heard: onShowFailedWithPlacement " + placementId); }
        public void onShowFailed(int code, String msg) { System.out.println("heard: onShowFailed " + code + " " + msg); }
    }
}
