/*
 * Task that posts an analytics log entity as JSON to a fixed server path.
 */
package unnamed;

import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.entity.SDKSALogRequestEntity;

public class SaLogRequest extends BaseApiTask<SDKSALogRequestEntity, SDKResponseEntity>{

    public SaLogRequest(BaseContext context, String url) {
        super(context, url);
    }

    @Override
    protected String encodeRequest(RequestHolder<SDKSALogRequestEntity> requestHolder) {
        // The holder's data is the entity passed to RequestRunner, serialised as is.
        return JsonUtils.toJson(requestHolder.getData());
    }

    public static SaLogRequest create(BaseContext context){
        // HttpClient.request reads and removes the POST: prefix to choose the method; this path
        // has no query parameters.
        String urlSend = "POST:" + SdkConstants.apiServer + "/ssp/ws/sdk/sa/log/v1_3";
        SaLogRequest request = new SaLogRequest(context, urlSend);
        request.setCallerName(CallerUtils.getCallerMethodName());
        return request;
    }

    @Override
    protected KSResponseEntity<SDKResponseEntity> parseEntity(RawResponse<SDKResponseEntity> sdkResponse) {
        return null;
    }

}
