package unnamed;

/**
 * Rewarded video related interfaces
 */
public interface VideoStateListener {

    /**
     * Rewarded video events: start, end and reward.
     */
    void onStart();
    void onEnd();
    void onReward();
}
