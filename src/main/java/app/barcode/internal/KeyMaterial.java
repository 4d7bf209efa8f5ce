package app.barcode.internal;

/** Opaque key value carried by KeyHolder and written by FormatEncoder. */
public final class KeyMaterial {
}
