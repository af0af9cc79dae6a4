/*
 * Carries a transport state code and the raw response body; the field named message holds that
 * body text.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.talvirio.sdk.entity.KSBaseEntity;
import com.talvirio.sdk.entity.KSResponseEntity;

public class RawResponse<V extends KSBaseEntity> {
	private int code;
	private String message;
	
	public RawResponse(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
    /**
     * Any parse error is reported and turned into null, which BaseApiTask.parseResponse maps to
     * errNum 4 when parseEntity returns it.
     */
    public KSResponseEntity<V> parse(TypeReference<KSResponseEntity<V>> typeRef) {
        try {
            return JsonUtils.<KSResponseEntity<V>> fromJson(message, typeRef);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
    }
	
    public int getCode() {
        return code;
    }
}
