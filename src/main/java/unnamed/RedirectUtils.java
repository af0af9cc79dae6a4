package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RedirectUtils {
	public static String resolveRedirects(String url, int maxRedirect) throws InterruptedException, ExecutionException, MaxRedirectException {

		// Null or empty input comes back unchanged, and no request is made.
		if (url == null || url.equals("")) {
	        return url;
	    }
        
        String newUrl = resolveRedirectUrl(url);
        
        LogUtils.logDebug("RedirectUtils", "NewUrl=" + newUrl);
        
        int count = 0;
        
        // A hop that returns its own input means there is no further redirect, so the current url
        // is final.
        while(!(url.equals(newUrl))){
            
            // 为空或已跳转到market时，不再继续跳了
            if (newUrl == null || newUrl.equals("") || newUrl.startsWith("market://")) {
                return newUrl;
            }
            
            url = newUrl;
            
            newUrl = resolveRedirectUrl(url);
            
            LogUtils.logDebug("RedirectUtils", "NewUrl=" + newUrl);
            
            // 防止无限循环
            count ++;
            // A maxRedirect of 0 or less means no limit. Otherwise a redirect past the limit throws
            // MaxRedirectException; with 10, an 11th redirect throws.
            if (maxRedirect > 0) {
                if (count >= maxRedirect && !url.equals(newUrl)) {
                    throw new MaxRedirectException("max redirect times exceed");
                }
            }
            
        }


		return newUrl;
	}
	
    private static String resolveRedirectUrl(final String url) throws InterruptedException, ExecutionException {
        Callable<String> task = new Callable<String>() {
            @Override
            public String call() throws IOException {
                return getRedirectLocation(url);
            }
        };
        // Blocks until done. A new executor is created per hop and shut down once its task is in.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(task).get();
        } finally {
            executor.shutdown();
        }
    }
    
	
	private static String getRedirectLocation(String url) throws IOException {
		  HttpURLConnection httpConnection = (HttpURLConnection) new URL(url).openConnection();
		  // Redirects are turned off so that this hop's Location header can be read;
		  // getHeaderField opens the connection.
		  httpConnection.setInstanceFollowRedirects(false);
		  // Connecting is limited to 1000 ms; a timeout arrives as an IOException wrapped in the
		  // ExecutionException from resolveRedirectUrl.
		  httpConnection.setConnectTimeout(1000);
		  
		  String location = httpConnection.getHeaderField("Location");
		  httpConnection.disconnect();
		  
		  if (location != null && !location.equals("")) {
			// 跳转到google play
			if (location.startsWith("market://")) {
				return location;
			}
			
			// 跳转url为绝对路径
			if (location.startsWith("/")) {
				URL originUrl = new URL(url);
				
				String protocol = originUrl.getProtocol();
				int port = originUrl.getPort();
				String host = originUrl.getHost();
				
				StringBuilder buffer = new StringBuilder(128);
				buffer.append(protocol).append("://").append(host);
				if (port > 0 && port != 80) {
					buffer.append(":").append(port);
				}
				buffer.append(location);
				location = buffer.toString();
			} else {
				// any other location is read against the current url; an absolute one stays as it is
				location = new URL(new URL(url), location).toString();
			}
			return location;
		  }
		  
		  // With no Location header the url itself is returned, which tells resolveRedirects to
		  // stop.
		  return url;
		}
}
