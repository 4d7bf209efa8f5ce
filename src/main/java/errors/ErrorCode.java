/*
 * Error codes passed to ErrorCallback; it has one constant.
 */
package errors;

public enum ErrorCode {
    locationServicesDisabled
}
