package app.barcode.internal;

/** An enum with a protocol code. */
public interface CodedEnum {
    int getCode();
}
