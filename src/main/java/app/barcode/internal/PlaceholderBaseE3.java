/*
 * Empty abstract class, declaring no fields, constructors or methods.
 */
package app.barcode.internal;

public abstract class PlaceholderBaseE3 {
}
