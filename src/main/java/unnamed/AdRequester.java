/*
 * Wraps the rewarded context's two server calls as request tasks. requestVideoAd builds a
 * VideoAdRequest with the entity's placement id, and sendCallback builds a CallbackRequest. Both
 * then pass the task, the entity and the caller's callback to the inherited execute.
 */
package unnamed;

import com.talvirio.sdk.entity.SDKCallBackRequestEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.entity.SDKVideoAdResponseEntity;

public class AdRequester extends ProxyBase<RewardedContext> {

    public AdRequester(RewardedContext context) {
        super(context);
    }

    public void requestVideoAd(SDKRequestEntity entity, ResultCallback<SDKVideoAdResponseEntity> callback) {
        VideoAdRequest request = VideoAdRequest.create(owner);
        request.setPlacementId(entity.getPlacementId());
        execute(request, entity, callback);
    }

    public void sendCallback(SDKCallBackRequestEntity entity, ResultCallback<SDKResponseEntity> callback) {
        CallbackRequest request = CallbackRequest.create(owner);
        execute(request, entity, callback);
    }
}
