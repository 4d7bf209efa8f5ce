/*
 * Empty abstract class with no members of its own.
 */
package app.barcode.internal;

public abstract class AbstractMarkerC {
}
