/*
 * Child context that sends action logs and plain URL fetches through its own ActionLogProxy. The
 * two-argument BaseContext constructor gives it the parent's app and device data. Each call
 * attaches a callback whose success and failure handlers are empty, so results do not reach
 * callers of these methods.
 */
package unnamed;

import android.content.Context;

import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;

public class ActionLogContext extends BaseContext {
    /**
     * Built during field initialisation, before the constructor body runs; the ProxyBase
     * constructor only stores this reference and creates a dispatcher.
     */
    ActionLogProxy proxy = new ActionLogProxy(this);


    public ActionLogContext(BaseContext parentContext, Context context) {
        super(parentContext, context);
    }


    /**
     * actionType ends up as a query parameter in the URL built by ActionLogRequest.create.
     */
    public void sendActionLog(int actionType, SDKActionLogRequestEntity entity) {
            proxy.sendActionLog(actionType, entity, new ResultCallback<SDKResponseEntity>() {
                @Override
                public void onSuccess(ListResult<SDKResponseEntity> result) {

                }

                @Override
                public void onFailure(ListResult<SDKResponseEntity> result) {

            }
        });

    }


    public void fetch(String url) {
        proxy.fetch(url, new ResultCallback<SDKResponseEntity>() {
            @Override
            public void onSuccess(ListResult<SDKResponseEntity> result) {

            }

            @Override
            public void onFailure(ListResult<SDKResponseEntity> result) {

            }
        });
    }


}
