package unnamed;

/**
 * Events of a native ad shown in the app's view.
 */
public interface AdLoadListener {
    void onImpression();

    void onClick();

    /**
     * Errors come as a numeric code with a readable message.
     */
    void onError(int code, String msg);
}
