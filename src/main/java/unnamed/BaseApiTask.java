/*
 * Builds, sends and interprets one SDK API call on top of HttpTask. On the background thread,
 * executeRequest calls encodeRequest, which wraps the RequestHolder payload with app, user, device
 * and network entities from config and serializes it to JSON. createResponse then wraps the reply
 * as a RawResponse. On the main thread, onPostExecute hands that to deliverResult, which builds a
 * ListResult through parseResponse and the subclass's parseEntity and calls the callback's
 * onSuccess or onFailure. setCallback must run before the result is delivered.
 */
package unnamed;

import com.talvirio.sdk.entity.KSBaseEntity;
import com.talvirio.sdk.entity.KSBodyEntity;
import com.talvirio.sdk.entity.KSResponseEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * API接口请求并返回列表结果
 */
public abstract class BaseApiTask<T extends KSBaseEntity, V extends KSBaseEntity> extends HttpTask<T, V> {
    protected BaseContext config;
    /**
     * The name of the method that made the request (CallerUtils.getCallerMethodName), which
     * RequestRunner logs; it has no part in the request itself.
     */
    protected String callerName;

    @Override
    public String getHeader() {
        return super.getHeader();
    }
    @Override
    public String getUrl() {
        return super.getUrl();
    }

	@Override
	protected void onPostExecute(Object o) {
		deliverResult((RawResponse<V>)o);
	}

	/**
	 * One cached thread pool, shared by every BaseApiTask subclass; it is created when the class
	 * loads and is not shut down anywhere in this class.
	 */
	private static ExecutorService executor = Executors
            .newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }

    public BaseApiTask(BaseContext config, String url) {
        super(url);
        this.config = config;
    }

    public String getCallerName() {
        return callerName;
    }
    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public String getClassName() {
        return getClass().getName();
    }

    /**
     * deliverResult reads this without a null check, so it must be set before the response
     * arrives.
     */
    ResultCallback<V> callback;

    public void setCallback(ResultCallback<V> callback)
    {
        this.callback = callback;
    }

    protected void deliverResult(RawResponse<V> data) {
    	ListResult<V> listResult = parseResponse(data);
        if (isSuccess(listResult)) {
            callback.onSuccess(listResult);
        } else {
            callback.onFailure(listResult);
        }
    }

    /**
     * Only errNum 0 counts as success; a subclass can override this to accept other codes.
     */
    protected boolean isSuccess(ListResult<V> result) {
        return result.getErrNum() == 0;
    }

    protected KSBodyEntity<T> buildRequestEntity(RequestHolder<T> requestHolder) {
        KSBodyEntity<T> requestEntity = new KSBodyEntity<>();
        requestEntity.setSignMethod(1);
        requestEntity.setApp(config.getAppEntity());
        requestEntity.setUser(config.getUserEntity());
        // DeviceUtils.getDeviceInfo returns null until READ_PHONE_STATE is granted, so the device
        // entity can be null here.
        requestEntity.setDeviceEntity(DeviceUtils.getDeviceInfo(config.getContext()));
        requestEntity.setNetworkEntity(NetworkUtils.getNetworkInfo(config.getContext()));
        requestEntity.setVersion("1.5");
        
        // With a null holder or null data, requestData is left unset rather than set to null.
        if (requestHolder != null && requestHolder.getData() != null) {
            requestEntity.setRequestData(requestHolder.getData());
        }
        return requestEntity;
    }

    @Override
    protected String encodeRequest(RequestHolder<T> requestHolder) {
        KSBodyEntity<T> requestEntity = buildRequestEntity(requestHolder);
        return JsonUtils.toJson(requestEntity);
    }

    @Override
    protected RawResponse<V> createResponse(int state, String result) {
        return new RawResponse<>(state, result);
    }

    /**
     * Error precedence: a nonzero transport code, 1001 or 1002 from HttpTask, wins; next, a null
     * from parseEntity gives 4; otherwise the server's errNum goes through mapErrorCode. For
     * example, a timeout yields errNum 1002 with no list and no message.
     */
    protected ListResult<V> parseResponse(RawResponse<V> response) {
        ListResult<V> result = new ListResult<>();
        if (response.getCode() != 0) {
            result.setErrNum(response.getCode());
            return result;
        }
        KSResponseEntity<V> resultEntity = parseEntity(response);
        if (resultEntity == null) {
            result.setErrNum(4);
            return result;
        }
        result.setList(resultEntity.getResponseData());
        result.setErrNum(mapErrorCode(resultEntity.getErrNum()));
        result.setMessage(resultEntity.getMessage());
        return result;
    }

	protected int mapErrorCode(int errorCode) {
        return errorCode;
    }

    abstract protected KSResponseEntity<V> parseEntity(RawResponse<V> rawResponse);
}
