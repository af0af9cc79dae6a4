/*
 * Adapts Volley's HttpStack to OkHttp. performRequest builds a per-call client carrying the Volley
 * request's timeout, merges the headers, maps Volley's method constant to an HTTP verb and body,
 * and runs the call synchronously on the caller's thread. OkHttp's status, headers and body stream
 * are then wrapped into an Apache HttpResponse for Volley. The body is handed over as a stream,
 * not read here.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's HttpStack over OkHttp: each Volley request runs on the given client with the request's
 * timeout, and OkHttp's answer is handed back as the HttpResponse Volley reads.
 */
public class OkHttpStack implements HttpStack {
    /**
     * Indexed by Volley's Request.Method values, GET 0 through PATCH 7, so the order must match
     * them; DEPRECATED_GET_OR_POST is -1, has no slot and is remapped before indexing.
     */
    private static final String[] METHODS =
            {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeout = request.getTimeoutMs();
        // newBuilder shares the base client's connection pool and dispatcher; one timeout value,
        // for example 2500 ms, applies to connect, read and write alike.
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        // Added after the request's own headers, so on a duplicate name the additional value wins.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        int method = request.getMethod();
        // Legacy method: a body means POST, no body means GET.
        if (method == Request.Method.DEPRECATED_GET_OR_POST) {
            method = body != null ? Request.Method.POST : Request.Method.GET;
        }
        // OkHttp rejects POST, PUT and PATCH without a body, so an empty one is sent instead.
        if (body == null && (method == Request.Method.POST || method == Request.Method.PUT
                || method == Request.Method.PATCH)) {
            body = new byte[0];
        }
        builder.method(METHODS[method], body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body));

        Response response = callClient.newCall(builder.build()).execute();
        // The status line always says HTTP/1.1, whatever protocol OkHttp actually used.
        BasicHttpResponse httpResponse = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), response.code(), response.message()));
        ResponseBody responseBody = response.body();
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(responseBody.byteStream());
        // OkHttp gives -1 when the length is unknown, and that value is passed on as is.
        entity.setContentLength(responseBody.contentLength());
        if (responseBody.contentType() != null) {
            entity.setContentType(responseBody.contentType().toString());
        }
        httpResponse.setEntity(entity);
        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            httpResponse.addHeader(responseHeaders.name(i), responseHeaders.value(i));
        }
        return httpResponse;
    }
}
