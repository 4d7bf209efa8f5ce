/*
 * Declares an empty class with no fields or methods.
 */
package cameracore;

public class CaptureConfig {
}
