/*
 * API task for the native ad request: create sets up a POST to the SSP server, the request entity
 * is sent as JSON, and the reply is parsed into a KSResponseEntity that wraps an
 * SDKNativeAdResponseEntity.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;

public class NativeRequestTask extends BaseApiTask<SDKRequestEntity, SDKNativeAdResponseEntity> {

    public NativeRequestTask(BaseContext owner, String requestUrl) {
        super(owner, requestUrl);
    }

    @Override
    protected KSResponseEntity<SDKNativeAdResponseEntity> parseEntity(
            RawResponse<SDKNativeAdResponseEntity> response) {
        // The anonymous TypeReference subclass keeps the nested generic type at runtime so
        // fastjson can build it.
        return response.parse(new TypeReference<KSResponseEntity<SDKNativeAdResponseEntity>>() {
        });
    }

    @Override
    protected String encodeRequest(RequestHolder<SDKRequestEntity> holder) {
        SDKRequestEntity requestEntity = holder.getData();
        LogUtils.logError("NativeTaskVideo", "makeRequestParams:::" + JsonUtils.toJson(requestEntity));
        LogUtils.logError("NativeTaskVideo", "makeRequestParams:::size:::" + requestEntity.getPlacementIds());
        return JsonUtils.toJson(requestEntity);
    }

    public static NativeRequestTask create(BaseContext owner) {
        String requestUrl = SdkConstants.sspServer + "/ssp/ws/sdk/v1_1/request/native/ad";
        // The HTTP method and URL travel to BaseApiTask as one string, joined by a colon.
        NativeRequestTask task = new NativeRequestTask(owner, "POST:" + requestUrl);
        task.setCallerName(CallerUtils.getCallerMethodName());
        return task;
    }
}
