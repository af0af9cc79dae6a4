/*
 * Makes the first rewarded video request fail, then checks that the retry half a minute later
 * caches the ad's video and that no further requests follow during the next minute.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** A failed video load (issue 15) is tried again half a minute later, until one succeeds. */
public class VideoAdRetryTest extends AdAppTest {
    static final String VIDEO_AD = "/ssp/ws/sdk/v1_1/request/video/ad";

    private static long videoRequests() {
        return server.received().stream().filter(r -> r.path.equals(VIDEO_AD)).count();
    }

    @Test
    public void aFailedLoadIsRetriedUntilTheAdIsCached() {
        openHome();
        MainContext sdk = (MainContext) ServiceLocator.get("aiad_main_context");
        server.setDown(VIDEO_AD, true);
        sdk.loadVideo(null, VideoAdTest.REWARDED);
        waitUntil(() -> videoRequests() == 1);
        phone.idle(1000);
        // The endpoint comes back before the 30-second retry is due, so the retry's request
        // succeeds.
        server.setDown(VIDEO_AD, false);

        phone.idle(30_000);
        // The check waits for both the placement's adapter and the video download, because the ad
        // counts as cached only when both are present.
        waitUntil(() -> PlacementManager.getInstance().getInterstitialAdapter(VideoAdTest.REWARDED) != null
                && received("/media/video.mp4") == 1);
        assertNotNull(PlacementManager.getInstance().getInterstitialAdapter(VideoAdTest.REWARDED));
        assertEquals(2, videoRequests());

        // once cached, the placement is not asked for again
        phone.idle(60_000);
        assertEquals(2, videoRequests());
    }
}
