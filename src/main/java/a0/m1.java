/*
 * Declares an empty public class with no fields or methods of its own.
 */
package a0;

public class m1 {
}
