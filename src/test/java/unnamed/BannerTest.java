package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.miralor.mopen.app.home.HomeActivity;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;

import org.junit.Test;

/** The banner on Home (issue 14): its units in turn, its reports, and its refresh. */
public class BannerTest extends AdAppTest {
    private static final String NATIVE_AD = "/ssp/ws/sdk/v1_1/request/native/ad";

    @Test
    public void ownNetworkBannerIsShownAndReportedThenRefreshMovesOnToTheNextUnits() {
        // AdMob has no ad for this app's unit: with the own network down, the refresh goes on to Facebook.
        server.setNoFill("AdMob", true);
        openHome();
        phone.idle(2000);

        // the SDK's own network (first in the networks' order) fills it through BannerContext
        NoxBannerView banner = (NoxBannerView) phone.find("home_banner_ad_view");
        assertTrue(banner.getChildAt(0) instanceof ImageView);
        // The app list's ads use the same endpoint, so only requests that name the banner
        // placement are counted.
        assertEquals(1, server.received().stream().filter(r -> r.path.equals(NATIVE_AD) && r.body.contains("YOUR_BANNER_PLACEMENT_ID")).count());
        assertEquals(1, heard("Banner onAdLoaded"));
        assertEquals(1, heard("Banner onAdImpression"));
        // One impression goes out on each channel: the 2001 action log, the SA event and the
        // impression tracker.
        assertEquals(1, received("actionType=2001"));
        assertTrue(received("ad_sdk_impression") >= 1);
        assertEquals(1, received("/track/impression"));

        phone.tap("home_banner_ad_view");
        // The market link opens outside the app, so the test waits for that intent before checking
        // the click reports.
        waitUntil(() -> !phone.outside.isEmpty());
        assertEquals(1, heard("Banner onAdClick"));
        assertEquals(1, received("actionType=2002"));
        assertTrue(received("ad_sdk_click") >= 1);
        assertEquals(1, received("/track/click"));
        Intent market = phone.outside.get(phone.outside.size() - 1);
        assertEquals("market://details?id=com.example.standin.puzzle", market.getDataString());
        // The test returns to Home so that the refresh happens with the banner on screen.
        while (!(phone.current() instanceof HomeActivity)) {
            phone.back();
        }

        // after the placement's 60 s the banner loads again: the own network fails, AdMob has no
        // ad, Facebook fills it with its test banner
        server.setDown(NATIVE_AD, true);
        // There is still one load, because the refresh interval has not yet passed.
        assertEquals(1, heard("Banner onAdLoaded"));
        // 60000 ms is the placement's refresh interval. Idling this long triggers exactly one
        // reload.
        phone.idle(60000);
        assertEquals(2, heard("Banner onAdLoaded"));
        assertEquals(2, heard("Banner onAdImpression"));
        assertNotNull(phone.find("Test ad standin-facebook-banner"));
    }
}
