/*
 * A checked exception that carries only a message and adds no fields.
 */
package unnamed;

public class MaxRedirectException extends Exception {

    public MaxRedirectException(String message) {
        super(message);
    }
}
