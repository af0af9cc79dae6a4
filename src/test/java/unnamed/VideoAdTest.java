package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miralor.mopen.app.home.HomeActivity;
import com.talvirio.sdk.ads.videoplay.media.AdShowActivity;
import com.talvirio.sdk.ads.videoplay.media.VideoTimeCountdownView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Rewarded video (issue 15): load from the video endpoint, play in AdShowActivity, reward. */
public class VideoAdTest extends AdAppTest {
    static final String REWARDED = "YOUR_REWARDED_PLACEMENT_ID";

    /** What a listener of the app hears, in the SDK's own words. */
    static RewardedVideoListener recorder(List<String> heard) {
        // The expected lists in the video tests are spelled with these exact words, so a changed
        // word breaks those assertions.
        return new RewardedVideoListener() {
            public void onVideoStart() { heard.add("start"); }
            public void onVideoEnd() { heard.add("end"); }
            public void onRewarded() { heard.add("closed"); }
            public void onVideoClosed() { heard.add("complete"); }
            public void onShowFailedWithPlacement(String reward) { heard.add("reward " + reward); }
            public void onShowFailed(int code, String msg) { heard.add("failed " + code); }
        };
    }

    /**
     * Searches depth-first in child order and returns the first view of the type, or null if there
     * is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void rewardedVideoIsLoadedCachedPlayedWithItsTrackingAndRewarded() {
        openHome();
        MainContext sdk = (MainContext) ServiceLocator.get("aiad_main_context");
        RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
        // Callback support and the user id make the close send a server callback whose body names
        // "user-7".
        rewardedContext.setCallbackSupport(true);
        rewardedContext.setUserId("user-7");
        List<String> available = new CopyOnWriteArrayList<>();
        // Records each availability change: true once the media is cached, false after the ad is
        // shown.
        sdk.setAvailableListener((placementId, isAvailable) -> available.add(placementId + " " + isAvailable));

        // load: the video endpoint names the ad, its media is cached, the placement is available
        sdk.loadVideo(null, REWARDED);
        waitUntil(() -> !available.isEmpty());
        assertEquals("[" + REWARDED + " true]", available.toString());
        assertEquals(1, server.received().stream().filter(r -> r.path.equals("/ssp/ws/sdk/v1_1/request/video/ad") && r.body.contains(REWARDED)).count());
        assertEquals(1, received("/media/video.mp4"));
        assertEquals(1, received("/media/companion_tall.png"));

        // show: the player plays the cached video with its countdown (Robolectric runs the
        // countdown's animation, and so the clock, to its end at once), with its tracking
        List<String> heard = new CopyOnWriteArrayList<>();
        // Clearing here means the counts below include only what showing the ad sends.
        server.clear();
        sdk.showRewardedVideo(REWARDED, recorder(heard));
        phone.settle();
        assertTrue(phone.current() instanceof AdShowActivity);
        assertEquals("[start, complete]", heard.toString());
        assertEquals(1, received("actionType=2001"));
        assertEquals(1, received("/track/impression"));
        // The trailing "?" makes each event name match the whole last path segment, not just a
        // prefix of a longer name.
        for (String event : new String[]{"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            assertEquals(event, 1, received("/track/video/" + event + "?"));
        }

        // paused in its last second (the screen goes off), the countdown still turns into skip
        phone.idle(500);
        // The screen goes off and on 500 ms in; 1500 ms later the countdown has still turned into
        // skip.
        phone.screenOff();
        phone.screenOn();
        phone.idle(1500);
        VideoTimeCountdownView countdown = find(phone.current().getWindow().getDecorView(), VideoTimeCountdownView.class);
        assertTrue(countdown.isSkippable());

        // a click on the end card opens the landing link
        phone.tap(find(phone.current().getWindow().getDecorView(), ImageView.class));
        waitUntil(() -> !phone.outside.isEmpty());
        assertTrue(phone.outside.get(0).getDataString().endsWith("/landing.html"));
        assertEquals(1, received("actionType=2002"));
        assertEquals(1, received("/track/click"));
        // The click leaves the ad on screen.
        assertTrue(phone.current() instanceof AdShowActivity);

        // skip closes the ad with the reward
        phone.tap(countdown);
        phone.idle(1000);
        assertTrue(phone.current() instanceof HomeActivity);
        assertEquals(1, received("/track/video/close"));
        // Skipping after completion gives the reward, and the listener hears it with the amount
        // 10.
        assertEquals("[start, complete, closed, reward 10]", heard.toString());
        assertEquals(1, server.received().stream().filter(r -> r.path.equals("/ssp/ws/sdk/rewardedvideo/callback")
                && r.body.contains("user-7") && r.body.contains(REWARDED)).count());
        assertTrue(received("ad_finish_close") >= 1);
        // The last availability entry is false once the ad has been shown.
        assertEquals(REWARDED + " false", available.get(available.size() - 1));

        // shown again with a video that takes a second to prepare: the screen going off while it
        // prepares holds it until the screen comes on
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The clip lasts 15000 ms and takes 1000 ms to prepare.
            ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(15000, 1000);
            clip.scheduleEventAtOffset(15000, (player, shadow) -> { });
            return clip;
        });
        available.clear();
        sdk.loadVideo(null, REWARDED);
        waitUntil(() -> available.contains(REWARDED + " true"));
        heard.clear();
        sdk.showRewardedVideo(REWARDED, recorder(heard));
        phone.settle();
        phone.screenOff();
        // Twenty seconds with the screen off produce no callbacks, so playback waits for the
        // screen.
        phone.idle(20_000);
        assertEquals("[]", heard.toString());
        phone.screenOn();
        phone.idle(20_000);
        // Once the screen is on, the clip plays to its end and the countdown again turns into
        // skip.
        assertEquals("[start, complete]", heard.toString());
        assertTrue(find(phone.current().getWindow().getDecorView(), VideoTimeCountdownView.class).isSkippable());
    }
}
