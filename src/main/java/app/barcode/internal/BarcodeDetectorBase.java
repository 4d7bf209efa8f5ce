/*
 * Abstract base that is both a BinderStub and a ReadOp, and passes null and 0 to the stub
 * constructor.
 */
package app.barcode.internal;

import binder.BinderStub;

public abstract class BarcodeDetectorBase extends BinderStub implements ReadOp {
    public static final int DEFAULT_VALUE = 0;

    protected BarcodeDetectorBase() {
        super(null, 0);
    }
}
