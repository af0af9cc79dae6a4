/*
 * Callbacks for a rewarded video's playback, its reward, closing and show failures.
 */
package unnamed;

public interface RewardedVideoListener {
    void onVideoStart();

    void onVideoEnd();

    void onRewarded();

    void onVideoClosed();

    void onShowFailedWithPlacement(String placementId);

    void onShowFailed(int code, String msg);
}
