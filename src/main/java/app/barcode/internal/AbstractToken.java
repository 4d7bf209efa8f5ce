/*
 * Declares an empty abstract class with no members; it can only serve as a supertype.
 */
package app.barcode.internal;

public abstract class AbstractToken {}
