package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Rewarded video through Unity Ads, the placement's second unit. */
public class UnityVideoTest extends AdAppTest {

    @Test
    public void aSkippedVideoIsClosedWithoutCompletionOrReward() {
        openHome();
        MainContext sdk = (MainContext) ServiceLocator.get("aiad_main_context");
        // The Noxmobi unit has no video, so the placement is loaded through Unity.
        server.setDown("/ssp/ws/sdk/v1_1/request/video/ad", true);
        // Unity is reached only because the video endpoint is down; the null first argument is
        // passed as in the other video tests.
        sdk.loadVideo(null, VideoAdTest.REWARDED);
        phone.idle(1000);
        List<String> heard = new CopyOnWriteArrayList<>();
        sdk.showRewardedVideo(VideoAdTest.REWARDED, VideoAdTest.recorder(heard));
        phone.settle();
        // Closing early skips the video. Only start and the onRewarded entry, "closed", are heard:
        // no end, no completion and no reward.
        phone.tap("Close");
        assertEquals("[start, closed]", heard.toString());
    }
}
