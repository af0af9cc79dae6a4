/*
 * Receives an ad load result: the loaded adapter, or an error code and message.
 */
package unnamed;

public interface AdLoadCallback {
    void onLoaded(AdAdapter adAdapter);
    void onError(int errCode, String message);
}
