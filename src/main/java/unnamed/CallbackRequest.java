/*
 * Posts a rewarded video callback to the ad server. create builds a POST task for the callback
 * path under SdkConstants.adServer and records the calling method's name. encodeRequest sends the
 * request data as a JSON body.
 */
package unnamed;

import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKCallBackRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;

/**
 * 广告效果回调
 */
public class CallbackRequest extends BaseApiTask<SDKCallBackRequestEntity,SDKResponseEntity> {

    public CallbackRequest(BaseContext context, String url) {
        super(context, url);
    }

    @Override
    protected KSResponseEntity<SDKResponseEntity> parseEntity(RawResponse<SDKResponseEntity> response) {
        return null;
    }

    @Override
    protected String encodeRequest(RequestHolder<SDKCallBackRequestEntity> requestHolder) {
        return JsonUtils.toJson(requestHolder.getData());
    }

    public static CallbackRequest create(BaseContext context) {
        // The "POST:" prefix carries the HTTP method in the same string as the URL, as the "GET:"
        // prefix does in InitConfigRequest.
        CallbackRequest self = new CallbackRequest(context, "POST:" + SdkConstants.adServer + "/ssp/ws/sdk/rewardedvideo/callback");
        self.setCallerName(CallerUtils.getCallerMethodName());

        return self;
    }

}
