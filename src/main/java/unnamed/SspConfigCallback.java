/*
 * Receives the configuration load outcome. InitContext builds a Resource with code 0 on success,
 * or 1005 with the server message on failure.
 */
package unnamed;

import com.talvirio.sdk.entity.SSPConfigurationEntity;

/**
 * Pull controller configuration callback
 *
 */

public interface SspConfigCallback extends ResourceCallback<SSPConfigurationEntity> {
    @Override
    void onResult(Resource<SSPConfigurationEntity> resource);
}
