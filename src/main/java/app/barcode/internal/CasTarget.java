package app.barcode.internal;

/** An object whose reference field the CAS helpers update. */
public class CasTarget {
  public volatile Object value;
}
