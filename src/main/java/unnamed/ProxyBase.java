/*
 * Base for proxies bound to an owner context; each proxy creates its own RequestDispatcher and
 * sends its tasks through it.
 */
package unnamed;

import com.talvirio.sdk.entity.KSBaseEntity;

public abstract class ProxyBase<T extends BaseContext> {

    protected T owner;
    protected RequestDispatcher dispatcher;

    public ProxyBase(T owner){
        this.owner = owner;
        this.dispatcher = new RequestDispatcher();
    }

    public RequestDispatcher getDispatcher() {
        return dispatcher;
    }
    /**
     * The method's type parameter T shadows the class's T, so here T is the request entity type,
     * not the owner context.
     */
    protected <T extends KSBaseEntity, V extends KSBaseEntity> void execute(BaseApiTask<T,V> task, T entity, ResultCallback<V> callback) {
        getDispatcher().dispatch(task, entity, callback);
    }
}
