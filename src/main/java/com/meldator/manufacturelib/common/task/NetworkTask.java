/*
 * Runs one HTTP exchange as an AsyncTask. The background step asks the subclass for a request
 * body, sends it through HttpClient to url with the cookie, and logs the response and the elapsed
 * time. Any outcome becomes a status code plus response text, which is handed to the subclass's
 * createResult.
 */
package com.meldator.manufacturelib.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.meldator.manufacturelib.common.NoxStatus;
import com.meldator.manufacturelib.common.http.HttpClient;
import com.meldator.manufacturelib.common.task.model.ApiRequest;
import com.meldator.manufacturelib.common.task.model.ApiResponse;
import com.meldator.manufacturelib.common.util.Logger;

import java.net.SocketTimeoutException;

public abstract class NetworkTask extends AsyncTask {

	protected String url;

	protected String tag;
	
	protected String cookie;

	protected boolean retryEnabled = false;

	private Context context;
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The execute arguments must arrive as an ApiRequest array, or this cast fails.
		return performRequest((ApiRequest[]) params);
	}

	/**
	 * <p>
	 * Constructor
	 * 
	 * @param url
	 *            URI
	 */
	public NetworkTask(Context context, final String url, boolean retryEnabled) {
		this.context = context;
		this.url = url;
		this.retryEnabled = retryEnabled;
		
		// tag used for the log lines of this task
		this.tag = "Task" + Long.toString(System.currentTimeMillis()) + Integer.toString((int)(Math.random( )*900+100));
	}

	/**
	 * <p>
	 * Get the URL of the backend
	 * 
	 * @return URI
	 */
	public String getUrl() {
		return url;
	}
	
	public String getCookie() {
		return cookie;
	}

	/**
	 * 通过URI接口发送数据到后台
	 * 
	 * @param params
	 *            调用的API参数
	 * @return API接口返回结果
	 */
	protected ApiResponse performRequest(final ApiRequest... params) {
		String response = "";
		// Stays 1001 unless the request returns. A timeout gives 1002, and any other exception
		// keeps 1001 with an empty response.
		int status = NoxStatus.STATUS_NETWORK_ERROR;

		long start = System.currentTimeMillis();
		// Only the first argument is used, and calling with none throws. This runs outside the
		// try, so exceptions from buildRequestBody are not caught here.
		String content = buildRequestBody(params[0]);
		try {
			String requestUrl = this.getUrl();
			Logger.debug(this.tag, requestUrl);
			Logger.debug(this.tag,"httpclient,request:" + content);
			response = HttpClient.request(requestUrl, content, getCookie());
			status = NoxStatus.STATUS_OK;
		} catch (SocketTimeoutException ex) {
			status = NoxStatus.STATUS_REQUEST_TIMEOUT;
		} catch (Exception e) {
			// ignored
		}
		if (response != null)
			Logger.info(this.tag,
					"httpclient,response:" + response);
		Logger.info(this.tag,
				"httpclient,used time:" + (System.currentTimeMillis() - start));
		return createResult(status, response);
	}

	protected abstract ApiResponse createResult(final int status,
			final String content);

	protected abstract String buildRequestBody(ApiRequest param);
}
