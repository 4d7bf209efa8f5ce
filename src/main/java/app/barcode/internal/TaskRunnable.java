/*
 * Abstract Runnable with no members; subclasses supply run themselves.
 */
package app.barcode.internal;

public abstract class TaskRunnable implements Runnable {}
