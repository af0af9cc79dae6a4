/*
 * Turns ActionLogContext calls into request tasks and hands them to the inherited execute, which
 * routes them through the dispatcher to RequestRunner.
 */
package unnamed;

import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;

public class ActionLogProxy extends ProxyBase<ActionLogContext> {
    public ActionLogProxy(ActionLogContext owner) {
        super(owner);
    }

    public void sendActionLog(int actionType, SDKActionLogRequestEntity entity, ResultCallback<SDKResponseEntity> callback) {
        execute(ActionLogRequest.create(owner, actionType), entity, callback);
    }

    public void fetch(String url, ResultCallback<SDKResponseEntity> callback) {
        // A fetch sends no entity; GetRequest.create adds the GET: prefix to the URL.
        execute(GetRequest.create(owner, url), null, callback);
    }
}
