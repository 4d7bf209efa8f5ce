package app.barcode.internal;

/**
 * Declares an empty abstract class, which can only be used through subclasses.
 */
public abstract class AbstractBaseMarker05 {
}
