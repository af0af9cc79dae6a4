/*
 * Holds the one payload entity that BaseApiTask.buildRequestEntity copies into the request body.
 */
package unnamed;

import com.talvirio.sdk.entity.KSBaseEntity;

public class RequestHolder<T extends KSBaseEntity> {
    private T data;
    public void setData(T requestData) {
        this.data = requestData;
    }
    
    public T getData() {
		return data;
	}
}
