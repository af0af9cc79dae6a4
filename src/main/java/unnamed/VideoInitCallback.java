/*
 * Callback told whether video ad setup succeeded or failed, without details.
 */
package unnamed;

public interface VideoInitCallback {
    void onInitSuccess();

    void onInitFailed();
}
