package app.barcode.internal;

/** Base of MultiValueMap. */
public abstract class WakeAdvertiseCallback {
  public WakeAdvertiseCallback(int unused) {
  }
}
