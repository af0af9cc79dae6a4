/*
 * Reports whether a request succeeded, or gives its error code and message.
 */
package unnamed;

/**
 * 请求接口回调
 */

public interface ErrorListener {
    void onSuccess();
    void onFailure(int errorCode, String errorMsg);
}
