/*
 * Declares an empty class that holds no state or behaviour.
 */
package camera.config;

public class StreamOption {
}
