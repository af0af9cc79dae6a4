/*
 * With all three native units of the app list's placement failing, the list opens with no ad
 * header after a single native request; once the own network's endpoint is back, the next opening
 * fills the header from it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeSimpleFeedView;

import org.junit.Test;

public class NativeAdNoneLeftTest extends AppListAdTest {

    @Test
    public void whenEveryUnitFailsTheListHasNoAdAndTheNextLoadStartsOver() {
        server.setNoFill("AdMob", true);
        server.setNoFill("Facebook", true);
        server.setDown(NATIVE, true);
        openAppList();
        assertNull(phone.find("noxSimpleFeedView"));
        // "Facebook" is one of the list's app rows, so the list itself still loaded without its
        // ad.
        assertTrue(phone.find("Facebook") != null);
        assertEquals(1, nativeRequests().size());

        // Running out reset the placement's units: the next opening asks the Noxmobi unit again.
        phone.back();
        server.setDown(NATIVE, false);
        openAppList();
        assertTrue(adView() instanceof NoxNativeSimpleFeedView);
    }
}
