/*
 * Declares an interface that adds no members to BaseMarker.
 */
package app.barcode.internal;

public interface Marker extends BaseMarker {
}
