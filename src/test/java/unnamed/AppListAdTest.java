package unnamed;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.activitys.ListAppActivity;
import com.miralor.mopen.app.home.HomeActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

import server.StandInServer;

/** Runs of the app up to the app list, whose header shows the native ad of "YOUR_PLACEMENT_ID". */
public abstract class AppListAdTest extends AppTest {
    protected static final String NATIVE = "/ssp/ws/sdk/v1_1/request/native/ad";

    /** From the app's start (the guide on a first run) to Home, then the fab opens the app list. */
    protected void openAppList() {
        // A false result means Home was already showing, so the SDK was set up by an earlier
        // opening and the wait is skipped.
        if (launchUntilHome()) {
            waitUntil(() -> ClickTracker.getInstance().isInitialized());
        }
        phone.tap("home_fab");
        assertTrue(phone.current() instanceof ListAppActivity);
        // The header ad arrives after the list opens, so the feed view is waited for before
        // anything reads it.
        waitUntil(() -> phone.find("noxSimpleFeedView") != null);
    }

    protected boolean launchUntilHome() {
        if (phone.current() instanceof HomeActivity) {
            return false;
        }
        home();
        return true;
    }

    protected Object adView() {
        // The feed view's first child is the filling network's own view, so its class tells which
        // unit filled.
        return ((ViewGroup) phone.find("noxSimpleFeedView")).getChildAt(0);
    }

    protected List<StandInServer.Received> received(String pathStart) {
        return server.received().stream().filter(r -> r.path.startsWith(pathStart)).collect(Collectors.toList());
    }

    /** The requests of the app list's native ads (the banner's own ads use the same endpoint). */
    protected List<StandInServer.Received> nativeRequests() {
        // The body is filtered for style 3 and this placement, so banner requests to the same
        // endpoint are not counted.
        return received(NATIVE).stream().filter(r -> r.body.contains("\"nativeStyle\":{\"YOUR_PLACEMENT_ID\":3}"))
                .collect(Collectors.toList());
    }

    /** The action logs of this type (2001 impression, 2002 click) for the app list's placement. */
    protected List<JSONObject> actionLogs(int actionType) {
        // The query must equal the action type exactly. Only logs whose placementId is the app
        // list's are kept.
        return received("/ssp/ws/sdk/v1_1/action/log").stream()
                .filter(r -> r.query.equals("actionType=" + actionType)).map(r -> JSON.parseObject(r.body))
                .filter(log -> "YOUR_PLACEMENT_ID".equals(log.getString("placementId"))).collect(Collectors.toList());
    }

    /** How many SA log events of this name the stand-in server got for the app list's placement. */
    protected long saEvents(String eventName) {
        // Logs are matched on both the event name and the placement_id inside "properties".
        return received("/ssp/ws/sdk/sa/log/v1_3").stream().map(r -> JSON.parseObject(r.body))
                .filter(log -> eventName.equals(log.getString("eventName"))
                        && "YOUR_PLACEMENT_ID".equals(log.getJSONObject("properties").getString("placement_id")))
                .count();
    }

}
