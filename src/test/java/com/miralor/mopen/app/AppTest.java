package com.miralor.mopen.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.miralor.mopen.app.activitys.GuideActivity;
import com.miralor.mopen.app.activitys.RecommendActivity;
import com.miralor.mopen.app.home.HomeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import device.Phone;
import server.StandInServer;

/**
 * Runs the app as the start command does: the stand-in server answers for the app's and the SDK's
 * hosts (pointed at before NoxApp starts), and the stand-in phone launches the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test of a class and keeps what it received across them.
     */
    protected static StandInServer server;
    protected Phone phone;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        // Runs in @BeforeClass, so the hosts are redirected before any test launches the app.
        server.pointAppAndSdkHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpPhone() throws Exception {
        // A fresh phone for each test, while the server and its record carry over.
        phone = new Phone();
    }

    /** Launches the app and waits out the splash (and the guide's setup) until screen is shown. */
    protected Activity launchUntil(Class<? extends Activity> screen) {
        phone.launch();
        // After 60 seconds it returns whatever screen is current, so callers must check its type.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!screen.isInstance(phone.current()) && System.currentTimeMillis() < deadline) {
            phone.idle(200);
        }
        return phone.current();
    }

    /** Starts the app up to Home, through the guide and the recommended apps on the first run. */
    protected void home() {
        phone.launch();
        waitUntil(() -> phone.current() instanceof GuideActivity || phone.current() instanceof HomeActivity);
        if (phone.current() instanceof GuideActivity) {
            waitFor("guide_bt");
            phone.tap("guide_bt");
        }
        // the recommended apps on the first Home close with Back once loaded
        for (int i = 0; i < 20 && phone.current() instanceof RecommendActivity; i++) {
            phone.idle(500);
            phone.back();
        }
        assertTrue(phone.show(), phone.current() instanceof HomeActivity);
    }

    /** The first run: waits out the guide's setup and taps its start button (Home then offers Recommend). */
    protected void passTheGuide() {
        launchUntil(GuideActivity.class);
        waitFor("guide_bt");
        phone.tap("guide_bt");
    }

    /** On the Recommend screen, clones its first app (Facebook) and waits for it on Home. */
    protected void cloneTheFirstRecommended() {
        waitFor("recom_list");
        phone.tap("iv_item_recom");
        phone.tap("recom_bt");
        waitFor("Facebook");
    }

    /** Lets time pass until the condition holds (background work runs in real time). */
    protected void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60_000;
        // Gives up silently after 60 seconds, so a timeout shows up as the caller's failed
        // assertion.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            phone.idle(250);
        }
    }

    /**
     * Lets time pass until the view with this id name or text shows, with a size to tap (background work
     * runs in real time).
     */
    protected void waitFor(String idOrText) {
        long deadline = System.currentTimeMillis() + 60_000;
        // A zero height means the view exists but is not laid out to be tapped yet.
        while ((phone.find(idOrText) == null || phone.find(idOrText).getHeight() == 0)
                && System.currentTimeMillis() < deadline) {
            phone.idle(200);
        }
    }
}
