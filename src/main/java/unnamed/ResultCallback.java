/*
 * Callback pair for request tasks, each method receiving a ListResult; RequestRunner attaches it
 * to the task before starting it.
 */
package unnamed;

public interface ResultCallback<T> {

    void onSuccess(ListResult<T> result);

    void onFailure(ListResult<T> result);
}
