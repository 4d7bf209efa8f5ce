/*
 * Callback that takes one item at a time.
 */
package futures;

public interface ItemConsumer {
    void accept(Object item);
}
