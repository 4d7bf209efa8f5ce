/*
 * Client-side binder proxy that makes transaction 1 on a remote service. It sends a nullable
 * wrapped binder and an inline WriteOp, then reads back a typed array of BarcodeParcel from the
 * reply.
 */
package app.barcode.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxyBase;
import wrapper.WrappedObject;

public final class FeatureServiceProxy extends BinderProxyBase {
    public final BarcodeParcel[] fetchFeatures(WrappedObject wrappedObject, WriteOp writeOp) throws RemoteException {
        Parcel data = obtainData();
        BinderParcelUtils.writeNullableBinder(data, wrappedObject);
        // The 1 written before writeToParcel is the usual non-null marker that precedes an inline
        // parcelable.
        data.writeInt(1);
        writeOp.writeToParcel(data, 0);
        Parcel reply = transactAndReply(1, data);
        BarcodeParcel[] barcodeParcels = reply.createTypedArray(BarcodeParcel.CREATOR);
        // The reply is recycled only after the array has been read out of it.
        reply.recycle();
        return barcodeParcels;
    }

    public FeatureServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
