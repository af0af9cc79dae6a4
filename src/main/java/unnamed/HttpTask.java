/*
 * Runs one HTTP exchange off the main thread as an AsyncTask. executeRequest encodes the first
 * RequestHolder through the subclass and sends it with HttpClient.request to getUrl and getHeader.
 * It logs under this task's tag and wraps the state code and body through createResponse.
 */
package unnamed;

import android.os.AsyncTask;

import com.talvirio.sdk.entity.KSBaseEntity;

import java.net.SocketTimeoutException;

abstract class HttpTask<T extends KSBaseEntity, V extends KSBaseEntity> extends AsyncTask {
    protected String url;
    protected String header;
    protected String tag;
    
    @SuppressWarnings("unchecked")
	@Override
    protected Object doInBackground(Object[] params) {
        return executeRequest((RequestHolder[]) params);
    }
    
    
    public HttpTask(String url) {
        this.url = url;
        // The tag is "Task", then the current millis, then a random 100 to 999, since
        // Math.random()*900+100 lies in [100, 1000) before the cast.
        this.tag = "Task" + Long.toString(System.currentTimeMillis()) + Integer.toString((int) ((Math.random() * 900) + 100));
    }

    
	public String getUrl() {
		return url;
	}


	public String getHeader() {
		return header;
	}
    
    @SuppressWarnings("unchecked")
    protected RawResponse<V> executeRequest(RequestHolder<T>... requestHolder) {
        long t = System.currentTimeMillis();
        int state = 0;
        // Needs at least one holder, and any extra holders are ignored. Encoding runs outside the
        // try, so its exceptions are not turned into a state code.
        String requestStr = encodeRequest(requestHolder[0]);
        String responseStr = "";
        try {
        	String url = getUrl();
        	LogUtils.logError(this.tag, url);
            LogUtils.logError(this.tag, "httpclient,request:" + requestStr);
        	responseStr = HttpClient.request(url, requestStr, this.getHeader());
        } catch (SocketTimeoutException e) {
            // State 0 means the request was sent and answered, 1002 a socket timeout and 1001 any
            // other exception; on failure the body stays empty.
            state = 1002;
        } catch (Exception e) {
            state = 1001;
        }
        if (responseStr != null) {
            LogUtils.logError(this.tag, "httpclient,response:" + responseStr);
        }
        LogUtils.logError(this.tag, "httpclient,used time:" + (System.currentTimeMillis() - t));
        return createResponse(state, responseStr);
    }
    
    abstract protected RawResponse<V> createResponse(int state, String result);
    
    abstract protected String encodeRequest(RequestHolder<T> requestHolder);
}
