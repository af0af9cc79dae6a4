/*
 * Fetches the controller configuration from the ad server with a GET that carries the app token
 * and app key. create builds the task for the config path and records the caller name.
 * encodeRequest turns the KSAppEntity into a query string, and parseEntity reads the reply as a
 * KSResponseEntity wrapping an SSPConfigurationEntity.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;

/**
 * Pull controller configuration request class
 */

public class InitConfigRequest extends BaseApiTask<KSAppEntity, SSPConfigurationEntity> {

    public InitConfigRequest(BaseContext context, String url) {
        super(context, url);
    }

    @Override
    protected KSResponseEntity<SSPConfigurationEntity> parseEntity(RawResponse<SSPConfigurationEntity> response) {
        // The anonymous TypeReference subclass keeps the generic argument. fastjson needs it to
        // build the nested SSPConfigurationEntity rather than a plain map.
        return response.parse(new TypeReference<KSResponseEntity<SSPConfigurationEntity>>() {
        });
    }

    @Override
    protected String encodeRequest(RequestHolder<KSAppEntity> requestHolder) {
        KSAppEntity data = requestHolder.getData();
        // Token "t" and app key "k" give "token=t&appkey=k"; the values are appended as they are.
        return new StringBuilder(128)
                .append("token=").append(data.getToken())
                .append("&appkey=").append(data.getAppkey())
                .toString();
    }

    public static InitConfigRequest create(BaseContext context) {
        InitConfigRequest self = new InitConfigRequest(context, "GET:" + SdkConstants.adServer + "/ssp/ws/sdk/init/config/info");
        self.setCallerName(CallerUtils.getCallerMethodName());
        return self;
    }
}
