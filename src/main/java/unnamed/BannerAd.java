package unnamed;

/**
 * A banner loaded into its NoxBannerView.
 */
public class BannerAd {

    private String placementId;

    /**
     * Holds only the placement id; the ad itself lives in the view.
     */
    public BannerAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
