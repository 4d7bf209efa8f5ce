/*
 * Client-side binder proxy whose createDetector sends a task binder and a settings parcelable in
 * transaction 1 and reads back one binder. That binder is turned into a FeatureServiceProxy, by
 * reusing a local interface when one is found or by wrapping the remote binder.
 */
package app.barcode.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import binder.BinderProxyBase;
import wrapper.TimeoutTask;

public final class NativeBarcodeDetectorProxy extends BinderProxyBase implements ReadOp {
    public NativeBarcodeDetectorProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }

    public final FeatureServiceProxy createDetector(TimeoutTask task, ParcelableSettings settings) throws RemoteException {
        Parcel data = this.obtainData();
        BinderParcelUtils.writeNullableBinder(data, task);
        // The 1 marks the settings parcelable as present before its fields follow; settings is
        // dereferenced here, so a null argument throws NullPointerException.
        data.writeInt(1);
        settings.writeToParcel(data, 0);
        Parcel reply = this.transactAndReply(1, data);
        IBinder binder = reply.readStrongBinder();
        FeatureServiceProxy detector;
        // A null binder in the reply gives a null detector rather than an exception.
        if (binder == null) {
            detector = null;
        } else {
            // In the same process the binder can return its local object, which is used directly
            // if it is already a FeatureServiceProxy; otherwise a new proxy wraps it with the same
            // descriptor and code 4.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            if (iInterface instanceof FeatureServiceProxy) {
                detector = (FeatureServiceProxy)iInterface;
            } else {
                detector = new FeatureServiceProxy(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 4);
            }
        }
        // Recycled only after the binder has been read from it.
        reply.recycle();
        return detector;
    }
}
