package unnamed;

import com.miralor.mopen.app.models.CacheModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Label and icon of each phone app, read from the package manager once and kept until the
 * package changes.
 */
public class CacheStore {
    private static final CacheStore instance = new CacheStore();
    private final Map<String, CacheModel> caches = new HashMap<>();

    public static CacheStore getInstance() {
        return instance;
    }

    public synchronized CacheModel getCache(String pkg) {
        CacheModel cache = caches.get(pkg);
        // A null from getAppInfo is stored but reads back as missing, so it is fetched again on
        // every call.
        if (cache == null) {
            cache = ScreenUtils.getAppInfo(pkg);
            caches.put(pkg, cache);
        }
        return cache;
    }

    /**
     * Drops the entry, so the next getCache reads the package again.
     */
    public synchronized void onPackageChanged(String pkg) {
        caches.remove(pkg);
    }
}
