/*
 * Single-method interface whose y takes no arguments and returns nothing.
 */
package u3;

public interface c_2 {
    void y();
}
