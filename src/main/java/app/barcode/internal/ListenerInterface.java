/*
 * Binder interface extending IInterface, adding no methods.
 */
package app.barcode.internal;

import android.os.IInterface;

public interface ListenerInterface extends IInterface {
}
