/*
 * Sends the config request for an InitContext. Each requestConfig call creates a fresh
 * InitConfigRequest for the owner and runs it through ProxyBase.execute with the app entity and
 * the callback.
 */
package unnamed;

import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;

public class InitConfigRequester extends ProxyBase<InitContext> {
    public InitConfigRequester(InitContext context) {
        super(context);
    }

    public void requestConfig(KSAppEntity entity, ResultCallback<SSPConfigurationEntity> callback) {
        InitConfigRequest request = InitConfigRequest.create(owner);
        execute(request, entity, callback);
    }
}
