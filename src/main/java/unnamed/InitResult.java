/*
 * A Resource built only from a status code and a message.
 */
package unnamed;

public class InitResult<T> extends Resource<T> {

    public InitResult(int status, String message) {
        super(status, message);
    }
}
