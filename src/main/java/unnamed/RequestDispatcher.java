/*
 * Forwards each task, entity and callback unchanged to RequestRunner.execute, with no queuing.
 */
package unnamed;

import com.talvirio.sdk.entity.KSBaseEntity;

public class RequestDispatcher {

    public <T extends KSBaseEntity, V extends KSBaseEntity> void dispatch(BaseApiTask<T, V> task, T entity, ResultCallback<V> callback) {
        RequestRunner.execute(task, entity, callback);
    }
}
