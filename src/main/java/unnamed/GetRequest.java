/*
 * Task for fetching a URL with GET; create adds the GET: prefix that HttpClient.request strips to
 * choose the method.
 */
package unnamed;

import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;

public class GetRequest extends BaseApiTask<SDKActionLogRequestEntity, SDKResponseEntity>{

    public GetRequest(BaseContext context, String url) {
        super(context, url);
    }

    /**
     * The url is used without its own prefix; a url u becomes GET:u.
     */
    public static GetRequest create(BaseContext context, String url) {
        GetRequest request = new GetRequest(context, "GET:"+url);
        request.setCallerName(CallerUtils.getCallerMethodName());
        return request;
    }

    @Override
    protected KSResponseEntity<SDKResponseEntity> parseEntity(RawResponse<SDKResponseEntity> sdkResponse) {
        return null;
    }

    @Override
    protected String encodeRequest(RequestHolder<SDKActionLogRequestEntity> requestHolder) {
        // Returns null for any holder, since a fetch carries no entity.
        return null;
    }
}
