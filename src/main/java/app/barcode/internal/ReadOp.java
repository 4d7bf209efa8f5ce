package app.barcode.internal;

import android.os.IInterface;

/** The remote barcode detector creator interface. */
public interface ReadOp extends IInterface {
}
