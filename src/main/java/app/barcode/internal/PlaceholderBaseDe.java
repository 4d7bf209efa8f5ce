/*
 * Empty abstract class with no fields, constructors or methods.
 */
package app.barcode.internal;

public abstract class PlaceholderBaseDe {
}
