package unnamed;

/**
 * Ad request related callbacks
 */

public interface LoadListener {

    /**
     * success
     */
    void onLoadSuccess(AdAdapter adAdapter);
    /**
     * failure
     */
    void onLoadFailed(int errorCode, String desc);

}
