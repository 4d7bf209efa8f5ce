/*
 * Declares one method, c, taking and returning nothing.
 */
package m0;

public interface f_2 {
    void c();
}
