package unnamed;

import static org.junit.Assert.assertEquals;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The banner's error paths (issue 14): no unit fills it, and a size the view does not support. */
public class BannerErrorsTest extends AdAppTest {

    @Test
    public void noUnitLeftGivesTheErrorAndAnUnsupportedSizeIsRefused() {
        // every unit of Home's placement fails: the own network's server is down, AdMob and
        // Facebook have no ad for their units
        server.setDown("/ssp/ws/sdk/v1_1/request/native/ad", true);
        server.setNoFill("AdMob", true);
        server.setNoFill("Facebook", true);
        openHome();
        phone.idle(2000);
        assertEquals(0, heard("Banner onAdLoaded"));
        // Exactly one error is heard, with code 2008's message. Taking the text from ErrorMessages
        // keeps the test tied to its wording.
        assertEquals(1, heard("Banner onAdError---" + ErrorMessages.getMessage(phone.current(), 2008)));
        // Nothing is added to the view when no unit fills.
        assertEquals(0, ((NoxBannerView) phone.find("home_banner_ad_view")).getChildCount());

        // a size code the view does not know
        NoxBannerView view = (NoxBannerView) phone.find("home_banner_ad_view");
        // 5 is a size code the view rejects.
        view.setAdSize(5);
        List<String> heard = new ArrayList<>();
        BannerAdManager.getInstance().getPlacement("YOUR_BANNER_PLACEMENT_ID").load(view, new BannerAdListener() {
            public void onAdLoaded(BannerAd banner) { heard.add("loaded"); }
            public void onAdError(int code, String msg) { heard.add(code + " " + msg); }
            public void onAdImpression() { heard.add("impression"); }
            public void onAdClick() { heard.add("click"); }
        });
        phone.idle(1000);
        // The listener hears only the error, with code -1; it hears neither loaded nor an
        // impression.
        assertEquals("[-1 don't support set custom size]", heard.toString());
    }
}
