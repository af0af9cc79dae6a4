/*
 * Callbacks for a video ad's start, end, reward, close and failed show.
 */
package unnamed;

public interface VideoAdListener {
    void onVideoStart();

    void onVideoEnd();

    void onRewarded();

    void onVideoClosed();

    void onShowFailed(int code, String msg);
}
