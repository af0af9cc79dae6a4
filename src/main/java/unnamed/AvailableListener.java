package unnamed;

/**
 * Told when a video placement becomes available or unavailable.
 */
public interface AvailableListener {
    /**
     * One method reports both directions; check available.
     */
    void onVideoPlacementAvailableListener(String placementId, boolean available);
}
