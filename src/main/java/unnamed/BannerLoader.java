/*
 * Runs the fallback chain of ad units for one banner placement. load resets the unit index, and
 * loadNextUnit walks the placement's units from AdapterManager. It skips sources that have no
 * adapter and advances on each onAdFailed, until one adapter loads or the list runs out. A
 * successful load stores the BannerAdapter with PlacementManager, tells the app and starts the
 * refresh timer; a later onRefresh starts again from the first unit. placement is read without a
 * null check, so setPlacement must be called before load.
 */
package unnamed;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;

import java.util.List;

/**
 * Loads a banner placement into its view: tries the placement's ad units in turn until one
 * network fills it, reports impression and click, and loads again when the placement's refresh
 * interval is due.
 */
public class BannerLoader implements BannerListener {

    private MainContext mainContext;
    private AdRequestParams params;
    private PlacementEntity placement;
    private NoxBannerView bannerView;
    private BannerAdListener listener;
    /**
     * Position of the next unit to try. Each load resets it to 0, so a refresh starts the chain
     * over.
     */
    private int unitIndex;

    public BannerLoader(MainContext mainContext) {
        this.mainContext = mainContext;
    }

    public void setParams(AdRequestParams params) {
        this.params = params;
    }

    public void setPlacement(PlacementEntity placement) {
        this.placement = placement;
    }

    public void setBannerView(NoxBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        unitIndex = 0;
        loadNextUnit();
    }

    @Override
    public void onRefresh() {
        load();
    }

    private void loadNextUnit() {
        final String placementId = placement.getPlacementId();
        List<AdUnitEntity> units = AdapterManager.getInstance().getAdUnits(placementId);
        // 2007 means the placement has no units at all, and 2008 below means every unit was tried.
        // For example, with two units that both fail, the index goes 0, then 1, then 2, and 2 >= 2
        // gives 2008.
        if (units == null || units.size() == 0) {
            notifyError(2007);
            return;
        }
        if (unitIndex >= units.size()) {
            notifyError(2008);
            return;
        }
        AbstractAdapter adapter = AdapterManager.getInstance().getAdapter(units.get(unitIndex).getAdSource());
        // Advanced before the load, so the recursive loadNextUnit in the failure callback tries
        // the following unit rather than this one again.
        unitIndex++;
        if (adapter == null) {
            // A source with no registered adapter is skipped at once.
            loadNextUnit();
            return;
        }
        LogUtils.logError("BannerLoader", "loadBannerAd---placementId:" + placementId + "---adapter:" + adapter.getAdapterName());
        adapter.loadBannerAd(params, placementId, bannerView, new BannerAdapterListener() {
            @Override
            public void onAdLoaded(BannerAdapter banner) {
                PlacementManager.getInstance().putBannerAdapter(placementId, banner);
                if (listener != null) {
                    listener.onAdLoaded(new BannerAd(placementId));
                }
                // The refresh starts only after a successful load; when every unit fails, nothing
                // is scheduled here.
                PlacementManager.getInstance().startBannerRefresh(placementId);
            }

            @Override
            public void onAdFailed(int errorCode, String error) {
                LogUtils.logError("BannerLoader", "onAdFailed---" + errorCode + "---" + error);
                loadNextUnit();
            }

            @Override
            public void onAdOpened() {
                // onAdOpened is reported as the impression, both to the SDK and to the app's
                // listener.
                ClickTracker.getInstance().trackImpression(placementId);
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdClosed() {
                // onAdClosed is reported as a click; BannerContext fires it from the banner's
                // click handler.
                ClickTracker.getInstance().track(placementId);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }

    /**
     * The error text comes from ErrorMessages, using the main context's Context.
     */
    private void notifyError(int code) {
        if (listener != null) {
            listener.onAdError(code, ErrorMessages.getMessage(mainContext.getContext(), code));
        }
    }
}
