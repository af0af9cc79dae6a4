/*
 * Builds a SaLogRequest for the owner context and passes it, with the entity and callback, to the
 * inherited execute.
 */
package unnamed;

import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.entity.SDKSALogRequestEntity;

public class SaLogProxy extends ProxyBase<SaLogContext>{

    public SaLogProxy(SaLogContext owner) {
        super(owner);
    }

    public void sendSaLog(SDKSALogRequestEntity sALogRequestEntity, ResultCallback<SDKResponseEntity> resultCallback) {
        execute(SaLogRequest.create(owner), sALogRequestEntity, resultCallback);
    }

}
