/*
 * Empty abstract class: it has no members of its own.
 */
package app.barcode.internal;

public abstract class PlaceholderBaseDh {
}
