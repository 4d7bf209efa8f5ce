/*
 * Declares an empty class; it holds no state or methods.
 */
package camera.config;

public class StreamUsage {
}
