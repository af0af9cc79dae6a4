/*
 * Two callbacks for the outcome of initialisation; a failure carries no detail.
 */
package unnamed;

public interface AdInitCallback {
    void onInitSuccess();

    void onInitFailed();
}
