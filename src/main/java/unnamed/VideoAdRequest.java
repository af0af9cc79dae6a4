package unnamed;

import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.entity.SDKVideoAdResponseEntity;

/**
 * Sends the SDKRequestEntity as a JSON body and parses the reply into a KSResponseEntity that
 * wraps SDKVideoAdResponseEntity.
 */
public class VideoAdRequest extends AbstractApiRequest<SDKRequestEntity, SDKVideoAdResponseEntity> {
    public VideoAdRequest(BaseContext context, String url) {
        super(context, url);
    }

    @Override
    protected KSResponseEntity<SDKVideoAdResponseEntity> parseResponse(RawResponse<SDKVideoAdResponseEntity> rawResponse) {
        return rawResponse.parse(new TypeReference<KSResponseEntity<SDKVideoAdResponseEntity>>() {
        });
    }

    @Override
    protected String buildRequestBody(RequestHolder<SDKRequestEntity> param) {
        return JsonUtil.toJson(param.getData());
    }

    /**
     * The custom URL is set to the caller's method name, so it differs depending on which method
     * invokes create.
     */
    public static VideoAdRequest create(BaseContext context) {
        VideoAdRequest request = new VideoAdRequest(context, "POST:https://ssp.video-ads.example/ssp/ws/sdk/v1_1/request/video/ad");
        request.setCustomUrl(CallerUtils.getCallerMethodName());
        return request;
    }
}
