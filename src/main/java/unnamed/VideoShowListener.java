/*
 * Callbacks for showing a video: failure, start, end, reward, close and click.
 */
package unnamed;

public interface VideoShowListener {

    void onShowFailed(int errorCode, String msg);

    void onShowFailedWithPlacement(String placementId, String msg);

    void onVideoStart();

    void onVideoEnd();

    void onRewarded();

    void onVideoClosed();

    void onVideoClicked();
}
