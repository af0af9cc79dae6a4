/*
 * A ResourceCallback fixed to Object, adding no methods of its own.
 */
package unnamed;

public interface InitCallback extends ResourceCallback<Object> {
}
