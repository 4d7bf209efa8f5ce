/*
 * Declares an empty class that has no fields or methods.
 */
package camera.config;

public class StreamFlag {
}
