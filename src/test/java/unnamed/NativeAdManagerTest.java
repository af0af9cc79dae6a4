package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.miralor.mopen.app.activitys.ListAppActivity;
import com.talvirio.sdk.ads.nativead.ui.admob.AdMobSimpleFeedView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeSimpleFeedView;

import org.junit.Test;

import java.util.List;

public class NativeAdManagerTest extends AppListAdTest {

    @Test
    public void theAppListShowsTheFirstUnitThatFills() {
        // The server's record is emptied so that the counts below start at zero.
        server.clear();
        openAppList();
        assertTrue(adView() instanceof NoxNativeSimpleFeedView);
        assertTrue(phone.find("A plain test ad from the stand-in server.") != null);
        // One request for the placement's ads in style 3 (the banner's own ads use the same endpoint).
        assertEquals(1, nativeRequests().size());

        // The Noxmobi unit fails: the AdMob unit after it fills the header with its test ad.
        phone.back();
        // With the Noxmobi endpoint down, the next unit in the config's order, AdMob, fills the
        // header.
        server.setDown(NATIVE, true);
        openAppList();
        assertTrue(adView() instanceof AdMobSimpleFeedView);
        assertTrue(phone.find("Test ad standin-admob-native") != null);

        // A success starts the next load at the first unit again.
        phone.back();
        // Once the endpoint is back, the next opening asks Noxmobi first again.
        server.setDown(NATIVE, false);
        openAppList();
        assertTrue(adView() instanceof NoxNativeSimpleFeedView);
    }

    @Test
    public void theShownAdReportsOneImpressionAndAClickOpensTheMarket() {
        server.clear();
        openAppList();
        // Each opening loads a new ad, so two openings give two impressions.
        waitUntil(() -> actionLogs(2001).size() == 1);
        phone.back();
        openAppList();
        waitUntil(() -> actionLogs(2001).size() == 2);
        phone.idle(1000);
        // One impression per ad shown (each opening of the list loads a new ad): the action log,
        // the SA log and the ad's impression tracker.
        List<JSONObject> impressions = actionLogs(2001);
        assertEquals(2, impressions.size());
        assertEquals(2, saEvents("ad_sdk_impression"));
        // The second ad's impid ties together its impression tracker, its click reports and its
        // redirects.
        String impid = impressions.get(1).getString("impid");
        assertEquals(1, received("/track/impression").stream().filter(r -> r.query.equals("impid=" + impid)).count());

        phone.tap("Stand-in Puzzle");
        // the reports go out in the background, beside the link being opened
        waitUntil(() -> !phone.outside.isEmpty() && actionLogs(2002).size() == 1
                && saEvents("ad_sdk_click") == 1 && !received("/track/click").isEmpty());
        List<JSONObject> clicks = actionLogs(2002);
        assertEquals(1, clicks.size());
        assertEquals(impid, clicks.get(0).getString("impid"));
        assertEquals(1, saEvents("ad_sdk_click"));
        assertEquals(1, received("/track/click").stream().filter(r -> r.query.equals("impid=" + impid)).count());
        // The link's two redirects are followed to the market link, which opens outside the app.
        assertEquals(2, received("/click/" + impid).size());
        Intent market = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.standin.puzzle", market.getDataString());
        // The loading dialog is gone once the link opened.
        phone.idle(500);
        assertTrue(phone.show(), phone.current() instanceof ListAppActivity);
    }
}
