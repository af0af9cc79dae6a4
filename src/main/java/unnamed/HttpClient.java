/*
 * Small blocking HTTP helper over HttpURLConnection that returns the whole response body as one
 * string. request reads a GET: or POST: prefix from the URL to pick the method. doRequest then
 * appends content to the query string for GET, or writes it as a text/plain body for POST.
 * Response lines are decoded as UTF-8 and joined without separators. Every connection uses
 * 10-second timeouts, no caching, followed redirects and an optional Cookie header.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    static{
        // Setting this system property turns off keep-alive for the whole process, so each request
        // opens a fresh connection.
        System.setProperty("http.keepAlive", "false");
    }

    /**
     * A URL with neither prefix sends nothing and returns an empty string; POST:host/path is
     * posted to host/path.
     */
    public static String request(String urlString, String content, String cookie)throws IOException {
        if (urlString.startsWith("GET:")) {
            return HttpClient.get(urlString.substring(4), content, cookie);
        } else if (urlString.startsWith("POST:")) {
            return HttpClient.post(urlString.substring(5), content, cookie);
        }
        return "";
    }

    public static String post(String urlString, String content, String cookie) throws IOException {
        return doRequest("POST", urlString, content, cookie);
    }

    public static String get(String urlString, String content, String cookie) throws IOException {
        return doRequest("GET", urlString, content, cookie);
    }

    public static String doRequest(String method,String urlString, String content, String cookie) throws IOException {
        InputStream inStream = null;
        BufferedReader reader = null;
        PrintWriter out = null;
        HttpURLConnection conn = null;
        try {
            // Null or empty content takes the else branch, which connects with no query and no
            // body for either method.
            if (content != null && !"".equals(content)) {
                if ("GET".equals(method)) {
                    // Content is appended as is, so the caller must encode it beforehand; content
                    // a=1&b=2 gives the URL followed by ?a=1&b=2.
                    URL url = new URL(urlString + "?" + content);
                    conn = openConnection(url, cookie);
                    conn.setRequestMethod(method);
                    conn.setDoInput(true);
                } else if ("POST".equals(method)) {
                    URL url = new URL(urlString);
                    conn = openConnection(url, cookie);
                    conn.setRequestMethod(method);
                    conn.setRequestProperty("content-type", "text/plain");

                    // setDoOutput must be set before getOutputStream, which opens the connection.
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    try{
                        out = new PrintWriter(conn.getOutputStream());
                        out.write(content);
                        out.flush();
                    }finally{
                        if(out!=null){
                            out.close();
                        }
                    }

                }
            } else {
                URL url = new URL(urlString);
                conn = openConnection(url, cookie);
                conn.setRequestMethod(method);
                conn.setDoInput(true);
                conn.connect();
            }
            // conn stays null only when content is non-empty and the method is neither GET nor
            // POST; that case returns an empty string.
            if (conn != null) {
                inStream = conn.getInputStream();
                URL url = conn.getURL();
                String finalUrl = url.toString();
                // conn.getURL gives the address after any followed redirects; the retry requests
                // it once with the same method and cookie but does not resend the content.
                if (finalUrl.indexOf("isauth?ticket") > 0) {
                    // landed on the auth page: request the final URL once more
                    inStream.close();
                    conn = openConnection(url, cookie);
                    conn.setRequestMethod(method);
                    conn.setDoInput(true);
                    conn.connect();
                    inStream = conn.getInputStream();
                }

                reader = new BufferedReader(new InputStreamReader(inStream,
                        "UTF-8"));
                String line = null;
                StringBuffer xmlSb = new StringBuffer();
                // readLine drops line breaks, so a multi-line body comes back as a single line.
                while ((line = reader.readLine()) != null) {
                    xmlSb.append(line);
                }
                return xmlSb.toString();
            }
        } catch(IOException e){
            throw e;
        } finally {
            try{
                inStream.close();
                reader.close();
            } catch (Exception ex) {
                ExceptionReporter.report(ex);
            }
        }
        return "";
    }

    /**
     * Timeouts are in milliseconds, so each connect and each read waits at most 10 seconds.
     */
    private static HttpURLConnection openConnection(URL url, String cookie)throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);

        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        // Only the fact that a cookie was set is logged, never its value.
        if (cookie != null && cookie.length() > 0) {
            LogUtils.logDebug("HttpClient","SET: cookie");
            conn.setRequestProperty("Cookie", cookie);
        }
        return conn;
    }
}
