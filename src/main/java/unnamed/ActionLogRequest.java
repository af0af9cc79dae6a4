/*
 * Task that posts an action-log entity as JSON to a fixed server path, with the action type
 * carried in the query string.
 */
package unnamed;

import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;

public class ActionLogRequest extends BaseApiTask<SDKActionLogRequestEntity, SDKResponseEntity> {
    public ActionLogRequest(BaseContext context, String url) {
        super(context, url);
    }

    @Override
    protected String encodeRequest(RequestHolder<SDKActionLogRequestEntity> requestHolder) {
        return JsonUtils.toJson(requestHolder.getData());
    }

    public static ActionLogRequest create(BaseContext context, int actionType) {
        // HttpClient.request strips the POST: prefix to choose the method; for example, actionType
        // 3 gives POST: followed by the api server, /ssp/ws/sdk/v1_1/action/log?actionType=3.
        String url = "POST:" + SdkConstants.apiServer + "/ssp/ws/sdk/v1_1/action/log?actionType=" + actionType;
        ActionLogRequest request = new ActionLogRequest(context, url);
        // Stores the name reported by CallerUtils, which RequestRunner logs next to the task's
        // class name.
        request.setCallerName(CallerUtils.getCallerMethodName());
        return request;
    }

    @Override
    protected KSResponseEntity<SDKResponseEntity> parseEntity(RawResponse<SDKResponseEntity> sdkResponse) {
        return null;
    }


}
