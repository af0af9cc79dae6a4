package unnamed;

/**
 * Receives the result of a background job on the main thread (see SharedHelper.Promise).
 */
public interface AppListCallback<T> {
    /**
     * T is the type the background job produces.
     */
    void onResult(T result);
}
