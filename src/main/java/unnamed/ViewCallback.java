/*
 * Callback that supplies an Activity and receives a result of type T.
 */
package unnamed;

import android.app.Activity;

public interface ViewCallback<T> {
    Activity getActivity();

    void onResult(T result);
}
