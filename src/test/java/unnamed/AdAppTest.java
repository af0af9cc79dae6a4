package unnamed;

import static org.junit.Assert.assertTrue;

import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.home.HomeActivity;

import org.robolectric.shadows.ShadowLog;

/** The ad jobs start on Home, which initialises the SDK and loads its banner. */
public abstract class AdAppTest extends AppTest {

    /** First run: guide, then Home, with the recommended apps on top closed. */
    protected void openHome() {
        passTheGuide();
        // the recommended apps come up on top of Home; back closes them once they have loaded
        waitFor("ck_ischeck");
        phone.back();
        assertTrue(phone.show(), phone.current() instanceof HomeActivity);
        // Waiting for init keeps the ad assertions from running before the SDK is set up.
        waitUntil(() -> ClickTracker.getInstance().isInitialized());
        // This gives Home's banner a second to load before tests look at it.
        phone.idle(1000);
    }

    /** How many requests the stand-in server received whose path and query, or body, contain this text. */
    protected static long received(String text) {
        // Path, query and body are joined, so one text such as "actionType=2001" or an event name
        // can match any of them.
        return server.received().stream().filter(r -> (r.path + "?" + r.query + " " + r.body).contains(text)).count();
    }

    /** How many of Home's banner listener's log lines start with this text. */
    protected static long heard(String text) {
        // Only log lines under the SDK's "NoxMobiSDK" tag are counted.
        return ShadowLog.getLogsForTag("NoxMobiSDK").stream().filter(item -> item.msg.startsWith(text)).count();
    }
}
