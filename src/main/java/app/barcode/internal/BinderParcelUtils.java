/*
 * Writes an optional interface to a Parcel as a strong binder, and writes a null binder when the
 * interface is null.
 */
package app.barcode.internal;

import android.os.Parcel;

public abstract class BinderParcelUtils {
    static {
        // Asks for the class loader and discards the result.
        BinderParcelUtils.class.getClassLoader();
    }

    public static void writeNullableBinder(Parcel parcel, j9.a_2 iInterface) {
        if (iInterface == null) {
            parcel.writeStrongBinder(null);
            return;
        }
        parcel.writeStrongBinder(iInterface.asBinder());
    }
}
