/*
 * Banner loading front: one shared manager makes Placement handles, and each handle's load checks
 * that init has run and that the placement is known before passing the work to MainContext.
 */
package unnamed;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.entity.PlacementEntity;

/**
 * The app's front for banners: BannerAdManager.getInstance().getPlacement(id).load(view, listener).
 */
public class BannerAdManager {

    private static BannerAdManager instance;

    public static BannerAdManager getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    public Placement getPlacement(String placementId) {
        // A new handle on each call, holding only the id; nothing is cached or checked until load.
        return new Placement(placementId);
    }

    public static class Placement {

        private String placementId;

        Placement(String placementId) {
            this.placementId = placementId;
        }

        /**
         * Loads into the view with the size set by NoxBannerView.setAdSize. Reports 1003 before
         * init and 2002 for a placement the config does not have.
         */
        public void load(NoxBannerView bannerView, BannerAdListener listener) {
            // The main context is found in ServiceLocator under this key; null here means it was
            // never registered.
            MainContext mainContext = (MainContext) ServiceLocator.get("aiad_main_context");
            if (mainContext == null) {
                // With a null listener the error is dropped and load returns silently.
                if (listener != null) {
                    listener.onAdError(1003, ErrorMessages.getMessage(bannerView.getContext(), 1003));
                }
                return;
            }
            PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
            if (placement == null) {
                if (listener != null) {
                    listener.onAdError(2002, ErrorMessages.getMessage(bannerView.getContext(), 2002));
                }
                return;
            }
            mainContext.loadBanner(null, placement, bannerView, listener);
        }
    }
}
