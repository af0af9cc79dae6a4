package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miralor.mopen.app.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Init with an SSP config that lists no placements (a class of its own: the SDK inits once a run). */
public class ClickTrackerNoPlacementsTest extends AppTest {

    @Test
    public void aConfigWithoutPlacementsIsTaken() {
        // The server answers init with a config that lists no placements.
        server.setNoPlacements(true);
        phone.launch();
        List<InitResult<Object>> results = new ArrayList<>();
        ClickTracker.getInstance().init(phone.current(), "YOUR_APP_ID", "YOUR_APP_KEY", results::add);
        waitUntil(() -> !results.isEmpty());
        // Status 0 means init succeeds anyway, and a lookup of a placement gives null rather than
        // failing.
        assertEquals(0, results.get(0).getStatus());
        assertNull(PlacementManager.getInstance().getPlacement("YOUR_PLACEMENT_ID"));
    }
}
