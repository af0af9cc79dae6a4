package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.miralor.mopen.app.home.HomeActivity;
import com.talvirio.sdk.ads.videoplay.web.AdContainerActivity;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web player (issue 15): a full-screen video in AdContainerActivity with the controller page.
 * The page is outside code (and Robolectric's WebView runs no script), so the test makes the
 * page's calls on the NoxAd bridge the SDK gave the WebView.
 */
public class WebPlayerTest extends AdAppTest {
    private static final String FULLSCREEN = "YOUR_FULLSCREEN_PLACEMENT_ID";

    @Test
    public void fullScreenVideoPlaysInTheWebPlayerWithThePagesCalls() {
        openHome();
        MainContext sdk = (MainContext) ServiceLocator.get("aiad_main_context");
        // The listener may be called off the test thread while waitUntil reads the list, so a
        // copy-on-write list is used here and below.
        List<String> available = new CopyOnWriteArrayList<>();
        sdk.setAvailableListener((placementId, isAvailable) -> available.add(placementId + " " + isAvailable));
        sdk.loadVideo(null, FULLSCREEN);
        waitUntil(() -> !available.isEmpty());
        // Loading reports the placement exactly once, as available.
        assertEquals("[" + FULLSCREEN + " true]", available.toString());

        // the controller page, loaded at init as a new version, has its files saved
        JsBridge page = (JsBridge) shadowOf(WebViewController.getInstance().getWebView()).getJavascriptInterface("NoxAd");
        page.saveFile("{\"page\":\"index.html\"}");
        waitUntil(() -> received("/ssp/Noxmobi/index.html") != 0);
        phone.idle(500);

        List<String> heard = new CopyOnWriteArrayList<>();
        sdk.showInWebPlayer(FULLSCREEN, VideoAdTest.recorder(heard));
        phone.settle();
        assertTrue(phone.current() instanceof AdContainerActivity);
        String shown = shadowOf(WebViewController.getInstance().getWebView()).getLastLoadedUrl();
        // The URL is the assertion message, so a failure shows what was loaded instead.
        assertTrue(shown, shown.startsWith("file:") && shown.endsWith("/noxmobi_controller/index.html"));
        assertNotNull(phone.find("Stand-in Racer"));

        page.adEventReport("{\"event\":\"start\"}");
        page.adEventReport("{\"event\":\"midpoint\"}");
        page.onVideoPlayDone("{\"value\":\"0\"}");
        phone.idle(1000);
        // Each event reported by the page reaches its tracking path exactly once, and the show
        // listener hears only the completion.
        assertEquals(1, received("/track/video/start"));
        assertEquals(1, received("/track/video/midpoint"));
        assertEquals("[complete]", heard.toString());
        assertNull(phone.find("Stand-in Racer"));

        // The empty argument still opens the landing page outside the app and sends one report
        // with actionType=2002.
        page.adOpenUrl("");
        waitUntil(() -> !phone.outside.isEmpty());
        assertTrue(phone.outside.get(0).getDataString().endsWith("/landing.html"));
        assertEquals(1, received("actionType=2002"));

        page.adClose("");
        phone.idle(1000);
        assertTrue(phone.current() instanceof HomeActivity);
        // a full-screen ad pays no reward
        assertEquals("[complete, closed]", heard.toString());
        // After closing, the last availability report for the placement is false.
        assertEquals(FULLSCREEN + " false", available.get(available.size() - 1));
    }
}
