package unnamed;

/**
 * Keyed store for JSON strings with per-key listeners.
 */
public interface LocalStore {

    public void put(String key, String json, StoreCallback callback);

    public void remove(String key);

    public void clear(String key);

    public void addListener(String key, AdLoadListener listener);

    public boolean isAvailable();
}
