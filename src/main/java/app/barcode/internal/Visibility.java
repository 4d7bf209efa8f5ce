package app.barcode.internal;

/** Integer encoding of a schema field; the tables only use DEFAULT. */
public enum Visibility {
    DEFAULT
}
