package unnamed;

/**
 * A template native ad's events from its network, registered per placement with
 * AbstractAdapter.registerNativeStateListener.
 */
public interface VideoStateListener {

    /**
     * The networks call onStart on the impression, onEnd on a click and onReward when the ad
     * failed to load.
     */
    void onStart();
    void onEnd();
    void onReward();
}
