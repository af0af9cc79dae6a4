/*
 * Narrows ResourceCallback to results that carry a KSAdEntity, delivered through onResult.
 */
package unnamed;

import com.talvirio.sdk.entity.KSAdEntity;

/**
 * Callback function notification
 *
 */

public interface KsAdCallback extends ResourceCallback<KSAdEntity> {
    @Override
    void onResult(Resource<KSAdEntity> resource);
}
