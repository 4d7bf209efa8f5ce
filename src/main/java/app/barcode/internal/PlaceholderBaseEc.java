/*
 * Empty abstract class: declares no fields, constructors or methods.
 */
package app.barcode.internal;

public abstract class PlaceholderBaseEc {
}
