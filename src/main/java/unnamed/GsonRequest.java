package unnamed;

import android.support.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class GsonRequest<T> extends kv<T> {
    private up gson = new up();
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
                       @NonNull Type type, @NonNull up gson,
                       @NonNull ResultListener listener) {
        // Method code 1 makes this a POST, and the same listener receives both the success and the
        // error callbacks.
        super(1, url, requestBody, listener, listener);

        // Callers may pass null despite the annotation, as FeedbackClient does; the default parser
        // is kept in that case.
        if (gson != null) this.gson = gson;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void a(T response) {
        listener.a(response);
    }

    @Override
    protected kf<T> a(jz response) {
        try {
            // The body is decoded with the charset taken from the response headers before being
            // parsed against the requested type.
            String json = new String(
                    response.b,
                    kq.a(response.c));
            return kf.a(
                    gson.a(json, type),
                    kq.a(response));
        } catch (UnsupportedEncodingException e) {
            // Encoding and parse failures are both wrapped into an error result rather than thrown
            // to the queue.
            return kf.a(new kb(e));
        } catch (vc je) {
            return kf.a(new kb(je));
        }
    }
}
