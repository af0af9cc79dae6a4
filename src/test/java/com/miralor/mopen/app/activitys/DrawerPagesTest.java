/*
 * Opens each drawer entry from Home and checks its behaviour against the shared server. Feedback
 * is validated, posted and its answer toasted; the FAQ web view's Back walks its history before
 * closing; About shows the version and asks for updates; Rate us branches to feedback or a store
 * page; Share opens with its title. Requests pile up on the server across steps, so checks search
 * from the newest.
 */
package com.miralor.mopen.app.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.home.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.StandInServer;
import unnamed.ApiUrls;

public class DrawerPagesTest extends AppTest {

    /**
     * Waits until the entry has a size before tapping; if it is missing, the assertion carries
     * phone.show() as its message.
     */
    private void openFromDrawer(String entry) {
        phone.tap("title_icon");
        waitFor(entry);
        assertNotNull(phone.show(), phone.find(entry));
        phone.tap(entry);
    }


    /**
     * waitUntil does not fail on a timeout, so the assertEquals is what reports a wrong or missing
     * toast.
     */
    private void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks back from the newest request, so a path hit several times yields its latest request;
     * returns null when the path was never hit.
     */
    private StandInServer.Received lastTo(String path) {
        List<StandInServer.Received> received = server.received();
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) {
                return received.get(i);
            }
        }
        return null;
    }

    @Test
    public void feedbackIsPostedAndItsAnswerToasted() throws Exception {
        home();
        openFromDrawer("ll_backandsuggest");
        assertTrue(phone.current() instanceof FeedbackActivity);
        // Before both fields are typed, phone.find does not return the submit button.
        assertNull(phone.find("bt_feedback_submit"));
        phone.type("et_content", "Clones start slowly");
        phone.type("et_mail", "me@example");
        phone.tap("bt_feedback_submit");
        // This rejection is read at once, without polling, unlike the toasts that follow network
        // replies below.
        assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());

        // A server that refuses it: the error is toasted and the screen stays.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            byte[] answer = "{\"error_code\":2}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        refusing.start();
        // FEEDBACK_URL is a writable static, so this redirect holds for the next submits until it
        // is pointed back at the shared server.
        ApiUrls.FEEDBACK_URL = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/feedback";
        phone.type("et_mail", "me@example.com");
        phone.tap("bt_feedback_submit");
        waitForToast("Sending failed. Please try again.");
        // stop(0) closes the listener at once, so the next submit to the same URL cannot connect.
        refusing.stop(0);
        assertTrue(phone.current() instanceof FeedbackActivity);

        // The server stopped: check the network.
        phone.tap("bt_feedback_submit");
        waitForToast("Please check your network connection.");
        assertTrue(phone.current() instanceof FeedbackActivity);

        ApiUrls.FEEDBACK_URL = server.baseUrl() + "/feedback";
        phone.tap("bt_feedback_submit");
        waitForToast("Thank you! Your feedback was sent.");
        StandInServer.Received post = lastTo("/feedback");
        assertEquals("POST", post.method);
        // The query must carry imsi, a numeric timestamp, vcode=1 and a non-empty signature, in
        // that order.
        assertTrue(post.query, post.query.matches("imsi=.*&timestamp=\\d+&vcode=1&signature=.+"));
        JSONObject body = JSON.parseObject(post.body);
        assertEquals(1, body.getIntValue("vcode"));
        assertEquals("1.0", body.getString("vname"));
        assertEquals(Build.MODEL, body.getString("model"));
        assertNotNull(body.getString("language"));
        assertEquals("me@example.com", body.getString("email"));
        assertEquals("Clones start slowly", body.getString("content"));
        // The feedback screen does not close at the same moment as the toast; idling 600 ms lets
        // Home come back.
        phone.idle(600);
        assertTrue(phone.current() instanceof HomeActivity);
    }

    @Test
    public void faqPageLoadsAndBackWalksItsHistoryThenCloses() {
        home();
        openFromDrawer("ll_faq");
        assertEquals("FAQ", ((TextView) phone.find("title_text")).getText().toString());
        WebView page = (WebView) phone.find("faq_wv");
        assertEquals(server.baseUrl() + "/faq.html", page.getUrl());
        // Robolectric has no web engine: the test keeps the history as the engine would when a link
        // in the page is followed.
        shadowOf(page).pushEntryToHistory(server.baseUrl() + "/faq.html");
        shadowOf(page).pushEntryToHistory(server.baseUrl() + "/landing.html");
        // The first Back steps back in the web view's history and keeps FAQActivity open; the
        // second, with no history left, closes it to Home.
        phone.back();
        assertEquals(server.baseUrl() + "/faq.html", page.getOriginalUrl());
        assertTrue(phone.current() instanceof FAQActivity);
        phone.back();
        assertTrue(phone.current() instanceof HomeActivity);
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() {
        home();
        // Home's own check at start found version 1.1.
        waitFor("Version 1.1 is available. Update now?");
        phone.tap("Cancel");
        openFromDrawer("ll_about");
        assertEquals("1.0", ((TextView) phone.find("tv_version")).getText().toString());
        phone.tap("bt_checkUpdate");
        waitFor("Version 1.1 is available. Update now?");
        phone.tap("OK");
        assertEquals("market://details?id=com.miralor.mopen.app", phone.outside.get(phone.outside.size() - 1).getDataString());

        // Once version 2 is installed there is nothing newer: About says so, Home's check is silent.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionCode = 2;
        phone.tap("bt_checkUpdate");
        waitForToast("You are using the latest version.");
        // After this clearing, the later checks see only what the second Home start produces: its
        // /update request and no toast.
        ShadowToast.reset();
        server.clear();
        home();
        waitUntil(() -> lastTo("/update") != null);
        // Idling a second after the request gives the answer time to arrive, so a missing dialog
        // is not merely a late one.
        phone.idle(1000);
        assertTrue(phone.current() instanceof HomeActivity);
        assertNull(phone.find("Version 1.1 is available. Update now?"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsLeadsToFeedbackOrToThePlayPage() {
        home();
        openFromDrawer("ll_rate_us");
        phone.tap("rate_no");
        assertNotNull(phone.find("Would you write down your suggestions for us?"));
        phone.tap("rate_yes"); // OK
        assertTrue(phone.current() instanceof FeedbackActivity);
        phone.back();
        assertTrue(phone.current() instanceof HomeActivity);

        openFromDrawer("ll_rate_us");
        phone.tap("rate_yes");
        assertNotNull(phone.find("Would you rate us on Google Play?"));
        // With no package named com.android.vending installed, the app falls back to the https
        // store page.
        phone.tap("rate_yes"); // OK, without the Play app: the web page
        assertEquals("https://play.google.com/store/apps/details?id=com.miralor.mopen.app",
                phone.outside.get(phone.outside.size() - 1).getDataString());
        assertTrue(phone.current() instanceof HomeActivity);

        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        // A bare PackageInfo with only the package name is enough for the app to find the store
        // app and aim the market intent at it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
        openFromDrawer("ll_rate_us");
        phone.tap("rate_yes");
        phone.tap("rate_yes"); // OK, with the Play app: the market
        assertEquals("market://details?id=com.miralor.mopen.app", phone.outside.get(phone.outside.size() - 1).getDataString());
        assertEquals("com.android.vending", phone.outside.get(phone.outside.size() - 1).getPackage());

        openFromDrawer("ll_rate_us");
        phone.tap("rate_yes");
        // Each negative answer only dismisses its dialog and leaves Home in front.
        phone.tap("Not now");
        assertTrue(phone.current() instanceof HomeActivity);
        openFromDrawer("ll_rate_us");
        phone.tap("rate_no");
        phone.tap("No, thanks");
        assertTrue(phone.current() instanceof HomeActivity);
    }

    @Test
    public void sharePageShowsWithItsTitle() {
        home();
        openFromDrawer("ll_share");
        assertTrue(phone.current() instanceof ShareActivity);
        assertEquals("Share", ((TextView) phone.find("title_text")).getText().toString());
    }
}
