package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.activitys.GuideActivity;
import com.talvirio.sdk.entity.AdUnitEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

public class ClickTrackerTest extends AppTest {
    private final List<InitResult<Object>> results = new ArrayList<>();

    @Test
    public void initFailsWhileTheServerIsDownThenSetsUpPlacementsAndAdapters() {
        // The first screen (the guide on a first run) is the Activity handed to the SDK; Home, which
        // calls init itself, is never reached.
        Activity activity = launchUntil(GuideActivity.class);

        // With the server stopped, init reports 1005 and the SDK stays uninitialised. A failed
        // init must not block a later one.
        server.stop();
        InitResult<Object> failed = init(activity);
        assertEquals(1005, failed.getStatus());
        assertFalse(ClickTracker.getInstance().isInitialized());

        // The restarted server may have a new address, so the app and SDK are pointed at it again
        // before retrying.
        server = StandInServer.start();
        server.pointAppAndSdkHere();
        InitResult<Object> done = init(activity);
        assertEquals(0, done.getStatus());
        assertTrue(ClickTracker.getInstance().isInitialized());
        // The config is fetched with the app id as "token" and the app key as "appkey".
        assertTrue(server.received().stream().anyMatch(r -> r.path.equals("/ssp/ws/sdk/init/config/info")
                && r.query.equals("token=YOUR_APP_ID&appkey=YOUR_APP_KEY")));

        // The placements are sorted by type; the native one keeps its units in the config's order.
        PlacementManager placements = PlacementManager.getInstance();
        assertEquals(Arrays.asList("YOUR_PLACEMENT_ID"), placements.getNativePlacementIds());
        List<String> sources = new ArrayList<>();
        for (AdUnitEntity unit : AdapterManager.getInstance().getAdUnits("YOUR_PLACEMENT_ID")) {
            sources.add(unit.getAdSource());
        }
        assertEquals(Arrays.asList("Noxmobi", "AdMob", "Facebook"), sources);
        // Each configured network's adapter is kept (a lookup returns the same one each time).
        for (String network : Arrays.asList("Noxmobi", "AdMob", "Facebook", "UnityAds")) {
            AbstractAdapter adapter = AdapterManager.getInstance().getAdapter(network);
            assertNotNull(network, adapter);
            assertSame(network, adapter, AdapterManager.getInstance().getAdapter(network));
        }
    }

    /**
     * Clearing first keeps each init's result on its own. The size check shows each init calls
     * back exactly once.
     */
    private InitResult<Object> init(Activity activity) {
        results.clear();
        ClickTracker.getInstance().init(activity, "YOUR_APP_ID", "YOUR_APP_KEY", results::add);
        waitUntil(() -> !results.isEmpty());
        assertEquals(1, results.size());
        return results.get(0);
    }
}
