/*
 * Empty abstract class: it has no fields, constructors or methods.
 */
package app.barcode.internal;

public abstract class PlaceholderBaseEh {
}
