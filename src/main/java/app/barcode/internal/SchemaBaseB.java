/*
 * Empty abstract class with no fields, constructors or methods declared.
 */
package app.barcode.internal;

public abstract class SchemaBaseB {
}
