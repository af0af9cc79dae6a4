package com.meldator.manufacturelib.common.http;

import com.meldator.manufacturelib.common.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * You can use this class to request HTTP.
 */
@SuppressWarnings("unused")
public class HttpClient {

    static {
        // This turns off HTTP keep-alive for the whole process, so every request opens a new
        // connection.
        System.setProperty("http.keepAlive", "false");
    }

    /**
     * <p>Send request to the backend(一般发送至API服务器) by using "GET/POST:" plus URL.
     * @param address URL(GET开头：GET请求，POST开头：POST请求)
     * @param body request information
     * @return response information
     * @throws IOException if the method fails for Communication
     */
    public static String request(final String address, final String body, final String cookie)
            throws IOException {
        // The address must start with "GET:" or "POST:"; any other prefix sends nothing and
        // returns an empty string, which callers cannot tell from an empty response.
        if (address.startsWith("GET:")) {
            return get(address.substring("GET:".length()), body, cookie);
        } else if (address.startsWith("POST:")) {
            return post(address.substring("POST:".length()), body, cookie);
        } else {
            return "";
        }
    }

    /**
     * <p>Send post request to the backend(一般发送至API服务器).
     * @param url backend URL
     * @param body request information
     * @return response information
     * @throws IOException if the method fails for Communication
     */
    public static String post(final String url, final String body, final String cookie) throws IOException {
        return execute("POST", url, body, cookie);
    }

    /**
     * <p>Send get request to the backend(一般发送至API服务器).
     * @param url backend URL
     * @param body request information
     * @return response information
     * @throws IOException if the method fails for Communication
     */
    public static String get(final String url, final String body, final String cookie) throws IOException {
        return execute("GET", url, body, cookie);
    }

    /**
     * A null or empty body takes the last branch, which connects explicitly. A GET with a body
     * never writes it; the connection opens when getInputStream is called.
     */
    private static String execute(final String method, final String url, final String body, final String cookie)
            throws IOException {
        InputStream in = null;
        BufferedReader reader = null;
        try {
            URL uri;
            HttpURLConnection connection;

            if (null != body && !"".equals(body)) {
                PrintWriter writer;
                if ("GET".equals(method)) {
                    uri = new URL(url);
                    connection = openConnection(uri, cookie);
                    connection.setRequestMethod(method);
                    connection.setDoInput(true);
                } else if ("POST".equals(method)) {
                    uri = new URL(url);
                    connection = openConnection(uri, cookie);
                    connection.setRequestMethod(method);
                    // The body is sent as text/plain even though ApiRequestTask builds it as JSON.
                    connection.setRequestProperty("content-type", "text/plain");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    writer = new PrintWriter(connection.getOutputStream());
                    writer.write(body);
                    writer.flush();
                } else {
                    // Only "GET" and "POST" reach here, so this branch is not taken through
                    // request().
                    connection = null;
                }
            } else {
                uri = new URL(url);
                connection = openConnection(uri, cookie);
                connection.setRequestMethod(method);
                connection.setDoInput(true);
                connection.connect();
            }

            in = connection.getInputStream();
            // Redirects are followed, so this is the final URL after any redirect.
            URL urlTemp = connection.getURL();
            // the ticket check page is requested once more to get the real content
            if (urlTemp.toString().indexOf("isauth?ticket") > 0) {
                in.close();
                connection = openConnection(urlTemp, cookie);
                connection.setRequestMethod(method);
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
            }

            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String tmp;

            // readLine drops line breaks, so a multi-line response comes back joined on one line.
            while ((tmp = reader.readLine()) != null) {
                buffer.append(tmp);
            }
            return buffer.toString();
        } catch (Exception e) {
            // Exceptions reach the caller unchanged; NetworkTask tells timeouts apart from other
            // failures.
            throw e;
        } finally {
            // in is closed before reader; if either close fails, the rest of the cleanup is
            // skipped.
            try {
                in.close();
                reader.close();
            } catch (Exception ex) {
            }
        }
    }

    private static HttpURLConnection openConnection(URL uri, String cookie) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
        // Connecting and reading each time out after 10 s, which surfaces as
        // SocketTimeoutException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        if (cookie != null && cookie.length() > 0) {
            Logger.debug("NoxHttpClient", "SET: Cookie");
            connection.setRequestProperty("Cookie", cookie);
        }
        return connection;
    }
}
