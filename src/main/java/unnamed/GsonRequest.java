package unnamed;

import android.support.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class GsonRequest<T> extends JsonRequest<T> {
    private Gson gson = new Gson();
    private final Type type;
    private final ResultListener listener;

    /**
     * Make a POST request and return a parsed object from JSON.
     *
     * @param url The URL of the requested resource.
     * @param requestBody The JSON request body.
     * @param type the new request Type.
     * @param gson The New Request gson.
     * @param listener The new Request Listener.
     */
    public GsonRequest(@NonNull String url, @NonNull String requestBody,
                       @NonNull Type type, @NonNull Gson gson,
                       @NonNull ResultListener listener) {
        // A POST, and the same listener receives both the success and the error callbacks.
        super(Method.POST, url, requestBody, listener, listener);

        // Callers may pass null despite the annotation, as FeedbackClient does; the default parser
        // is kept in that case.
        if (gson != null) this.gson = gson;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset taken from the response headers before being
            // parsed against the requested type.
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(
                    gson.fromJson(json, type),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Encoding and parse failures are both wrapped into an error result rather than thrown
            // to the queue.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            return Response.error(new ParseError(je));
        }
    }
}
