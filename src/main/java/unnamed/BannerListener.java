package unnamed;

/**
 * Told when a banner placement is due for its next load.
 */
public interface BannerListener {
    /**
     * BannerLoader answers by loading again from the first ad unit.
     */
    void onRefresh();
}
