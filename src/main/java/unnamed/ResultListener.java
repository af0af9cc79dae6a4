/*
 * Routes Volley's success and error callbacks to onSuccess and onFailure, so one object can serve
 * as both listeners of a request.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class ResultListener<T> implements Response.ErrorListener, Response.Listener<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailure(VolleyError error);

    @Override
    public void onResponse(T response) {
        onSuccess(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onFailure(error);
    }
}
