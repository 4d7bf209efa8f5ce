/*
 * Wraps a remote IBinder. m() returns a Parcel already headed by the descriptor's interface token.
 * The caller appends arguments, and o() sends the parcel one-way and recycles it.
 */
package p9;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A service proxy: m() starts a request parcel, o(code, parcel) sends it one-way. */
public class a_2 implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public a_2(IBinder remote, String descriptor) {
        this(remote, descriptor, 0);
    }

    public a_2(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel m() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public void o(int code, Parcel data) {
        try {
            // FLAG_ONEWAY returns without waiting for the remote side, so no reply parcel is
            // passed.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            // The parcel is recycled even when transact fails, so callers must not touch it after
            // o().
            data.recycle();
        }
    }
}
