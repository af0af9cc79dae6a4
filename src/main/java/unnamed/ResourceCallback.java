/*
 * Single-method callback that receives a Resource; BaseContext.notifyCallback calls it only when
 * it is non-null.
 */
package unnamed;

public interface ResourceCallback<T> {
    void onResult(Resource<T> data);
}
