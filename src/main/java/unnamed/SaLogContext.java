/*
 * Child context that sends analytics log entities through its own SaLogProxy; AdEventReporter
 * looks it up in ServiceLocator. The callback it attaches ignores both success and failure.
 */
package unnamed;

import android.content.Context;

import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.entity.SDKSALogRequestEntity;

public class SaLogContext extends BaseContext{

    /**
     * Initialised before the constructor body runs; the proxy only keeps this reference.
     */
    SaLogProxy proxy = new SaLogProxy(this);

    public SaLogContext(BaseContext parentContext, Context context) {
        super(parentContext, context);
    }

    public void sendSaLog(SDKSALogRequestEntity sALogRequestEntity) {
        proxy.sendSaLog(sALogRequestEntity, new ResultCallback<SDKResponseEntity>() {
            @Override
            public void onSuccess(ListResult<SDKResponseEntity> result) {

            }

            @Override
            public void onFailure(ListResult<SDKResponseEntity> result) {

            }
        });
    }
}
