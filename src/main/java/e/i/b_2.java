/*
 * Single-method callback; EventBus stores one per code.
 */
package e.i;

/**
 * A listener that is handed one value.
 */
public interface b_2<T> {
    void call(T obj);
}
