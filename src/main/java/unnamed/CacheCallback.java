/*
 * Callback that receives the replacement CacheModel when a cache is updated.
 */
package unnamed;

import com.miralor.mopen.app.models.CacheModel;

public interface CacheCallback {
    void onCacheUpdated(CacheModel newCacheModel);
}
