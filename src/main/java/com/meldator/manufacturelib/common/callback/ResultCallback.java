package com.meldator.manufacturelib.common.callback;

import com.meldator.manufacturelib.common.ApiResult;

/**
 * Exactly one of these methods is called per finished request, on the thread that runs
 * onPostExecute.
 */
@SuppressWarnings("unused")
public interface ResultCallback<T> {

	/**
	 * <p>ON SUCCESS
	 * @param apiResult result
	 */
	public void onSuccess(final ApiResult<T> apiResult);

	/**
	 * <p>ON FAILURE
	 * @param apiResult result
	 */
	public void onFailure(final ApiResult<T> apiResult);


}
