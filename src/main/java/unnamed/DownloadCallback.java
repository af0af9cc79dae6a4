package unnamed;

/**
 * Result of a download task: the local path of what was saved, or "-1" on failure.
 */
public interface DownloadCallback {
    /**
     * A path or "-1"; DownloadTask may also pass the text "null".
     */
    void onResult(String result);
}
