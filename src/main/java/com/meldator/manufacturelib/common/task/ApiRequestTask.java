/*
 * Adapts NetworkTask to a JSON API whose replies are typed entities. In the background,
 * buildRequestBody wraps the request content in a KSBodyEntity, and createResult pairs the
 * transport status with the response text. On the main thread, onPostExecute turns that pair into
 * an ApiResult and passes it to the listener. setListener must be called before the task finishes,
 * because dispatchResult calls the listener without a null check.
 */
package com.meldator.manufacturelib.common.task;

import com.meldator.manufacturelib.common.ApiResult;
import com.meldator.manufacturelib.common.NoxStatus;
import com.meldator.manufacturelib.common.callback.ResultCallback;
import com.meldator.manufacturelib.common.client.ClientInfo;
import com.meldator.manufacturelib.common.entity.KSBaseEntity;
import com.meldator.manufacturelib.common.entity.KSBodyEntity;
import com.meldator.manufacturelib.common.entity.KSResponseResult;
import com.meldator.manufacturelib.common.task.model.ApiRequest;
import com.meldator.manufacturelib.common.task.model.ApiResponse;
import com.meldator.manufacturelib.common.util.JsonUtils;
import com.meldator.manufacturelib.props.entity.KSPropertiesEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ApiRequestTask<T extends KSBaseEntity, V extends KSBaseEntity> extends
		NetworkTask {

	/**
	 * Static, so every subclass shares one pool; a cached pool starts threads as needed and reuses
	 * idle ones.
	 */
	private static ExecutorService executor = Executors
			.newCachedThreadPool();

	ResultCallback<V> listener;
	ClientInfo clientInfo;

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object res) {
		// The background step returns whatever createResult built, which here is always an
		// ApiResponse, so this cast holds.
		dispatchResult((ApiResponse) res);
	}

	public static ExecutorService getExecutor() {
		return executor;
	}

	/**
	 * <p>
	 * Constructor
	 */
	public ApiRequestTask(final ClientInfo clientInfo, final String url) {
		// The url must carry the "GET:"/"POST:" prefix HttpClient expects.
		this(clientInfo, url, false);
	}

	/**
	 * <p>
	 * Constructor
	 */
	public ApiRequestTask(final ClientInfo clientInfo, final String url, boolean retryEnabled) {
		super(clientInfo.getContext(), url, retryEnabled);

		this.clientInfo = clientInfo;

	}

	public void setListener(ResultCallback<V> listener) {
		this.listener = listener;
	}

	/**
	 * 通知后台处理的结果
	 * 
	 * @param result
	 *            返回的REST结果
	 */
	protected void dispatchResult(final ApiResponse result) {
		ApiResult<V> apiResult = parseResponse(result);

		// Only code 0 counts as success; every other code, including one set by the server's error
		// number, goes to onFailure.
		if (isSuccess(apiResult)) {
			listener.onSuccess(apiResult);
		} else {
			listener.onFailure(apiResult);
		}
	}

	protected boolean isSuccess(ApiResult<V> appResult) {
		return appResult.getCode() == NoxStatus.STATUS_OK;
	}

	@Override
	protected String buildRequestBody(ApiRequest request) {

		KSBodyEntity body = new KSBodyEntity();
		body.setSignMethod(1);
		body.setApp(clientInfo.getAppName());
		body.setUser(clientInfo.getUserName());
		body.setVersion("1.0.4");
		if (request != null && request.getContent() != null) {
			// Any non-null content must be a KSPropertiesEntity, or this cast throws
			// ClassCastException.
			body.setContentBody((KSPropertiesEntity) request.getContent());
		}
		return JsonUtils.toJson(body);
	}

	@Override
	protected ApiResponse createResult(final int code, final String response) {
		return new ApiResponse(code, response);
	}

	protected ApiResult<V> parseResponse(ApiResponse result) {
		ApiResult<V> appResult = new ApiResult<V>();

		// A transport failure such as 1001 or 1002 is passed on unchanged, and no data is parsed.
		if (result.getStatus() != NoxStatus.STATUS_OK) {
			appResult.setCode(result.getStatus());
			return appResult;
		}
		KSResponseResult serverResult = null;
		try {
			serverResult = (KSResponseResult) result.parse(KSResponseResult.class);
		} catch (Exception e) {
			// ignored
		}
		// A body that will not parse as KSResponseResult is reported as STATUS_SERVER_DOWN (4).
		if (serverResult == null) {
			appResult.setCode(NoxStatus.STATUS_SERVER_DOWN);
			return appResult;
		}
		appResult.parseData(serverResult.getContentBody(), getEntityClass());
		// This runs after parseData, so the mapped server error number decides the final code.
		appResult.setCode(mapErrorCode(serverResult.getErrNum()));
		appResult.setMessage(serverResult.getMessage());
		return appResult;
	}

	@SuppressWarnings("unchecked")
	protected Class<V> getEntityClass() {
		// The runtime class must extend ApiRequestTask directly with concrete type arguments. For
		// example, a class extending ApiRequestTask<Req, Resp> yields [Req, Resp], and the last
		// entry, Resp, is returned. Otherwise the cast to ParameterizedType fails.
		Type superClass = getClass().getGenericSuperclass();
		ParameterizedType type = (ParameterizedType) superClass;
		Type[] types = type.getActualTypeArguments();
		return (Class<V>) types[types.length - 1];
	}

	/**
	 * Returns the server's number unchanged; subclasses may override it to translate server
	 * numbers into NoxStatus codes.
	 */
	protected int mapErrorCode(final int code) {
		return code;
	}

}
