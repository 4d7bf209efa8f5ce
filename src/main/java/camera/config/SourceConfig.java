/*
 * Declares an empty class with no fields or methods.
 */
package camera.config;

public class SourceConfig {
}
