/*
 * Attaches the callback to the task, wraps the entity in a RequestHolder and starts the task on
 * BaseApiTask's executor.
 */
package unnamed;

import com.talvirio.sdk.entity.KSBaseEntity;

public class RequestRunner {

    public static <T extends KSBaseEntity, V extends KSBaseEntity> void execute(BaseApiTask<T,V> task, T entity, ResultCallback<V> callback) {
        // A null task or callback drops the request without error; a null entity is allowed, as
        // fetch sends one.
        if (task == null || callback == null) {
            return;
        }
        task.setCallback(callback);
        RequestHolder<T> holder = new RequestHolder<>();
        holder.setData(entity);
        LogUtils.logDebug("TokenTaskBean"," run task "+task.getClassName()+" "+task.getCallerName());
        task.executeOnExecutor(BaseApiTask.getExecutor(), new RequestHolder[]{holder});
    }
}
