package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.NativeBannerAdView;

import org.junit.Test;

public class NativeAdFallbackTest extends AppListAdTest {

    @Test
    public void aFacebookUnitShowsWhenTheUnitsBeforeItFail() {
        // The Noxmobi unit's endpoint is down and the AdMob unit has no fill (the config gives it no id).
        server.setNoFill("AdMob", true);
        server.setDown(NATIVE, true);
        openAppList();
        assertTrue(adView() instanceof NativeBannerAdView);
        assertTrue(phone.find("Test ad standin-facebook-native") != null);
        // A single request shows the Noxmobi unit is tried once, not retried, before the next
        // unit.
        assertEquals(1, nativeRequests().size());
    }
}
