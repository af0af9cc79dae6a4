/*
 * Network task for the video ad request. create builds it with a POST target on
 * SdkConstants.videoServer and records the caller's method name. encodeRequest turns the request
 * entity's data into JSON, and parseEntity reads the raw reply as a KSResponseEntity wrapping
 * SDKVideoAdResponseEntity.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.entity.SDKVideoAdResponseEntity;

public class VideoAdRequest extends BaseApiTask<SDKRequestEntity, SDKVideoAdResponseEntity> {
    private String placementId;

    public VideoAdRequest(BaseContext context, String url) {
        super(context, url);
    }

    @Override
    protected KSResponseEntity<SDKVideoAdResponseEntity> parseEntity(RawResponse<SDKVideoAdResponseEntity> rawResponse) {
        // The anonymous TypeReference subclass keeps the full generic type, so fastjson can build
        // the nested response type.
        return rawResponse.parse(new TypeReference<KSResponseEntity<SDKVideoAdResponseEntity>>() {
        });
    }

    @Override
    protected String encodeRequest(RequestHolder<SDKRequestEntity> param) {
        return JsonUtils.toJson(param.getData());
    }

    public static VideoAdRequest create(BaseContext context) {
        VideoAdRequest request = new VideoAdRequest(context, "POST:" + SdkConstants.videoServer + "/ssp/ws/sdk/v1_1/request/video/ad");
        request.setCallerName(CallerUtils.getCallerMethodName());
        return request;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
