package unnamed;

/**
 * Result of loading one video ad for a placement.
 */
public interface LoadCallback {
    void loadSuccess(AdAdapter ad);

    /**
     * loadSuccess gets the loaded ad. loadFailed gets a result code and its text instead.
     */
    void loadFailed(int errCode, String message);
}
