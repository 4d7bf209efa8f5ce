/*
 * Two-value state flag with the values ACTIVE and INACTIVE.
 */
package app.imaging;

public enum ActivityState {
    ACTIVE,
    INACTIVE;

    ActivityState() {
    }
}
