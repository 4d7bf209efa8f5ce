package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client proxy whose calls return the reply parcel (the caller recycles it). */
public class BinderProxyBase extends p9.a_2 {
    public BinderProxyBase(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }

    public final Parcel obtainData() {
        return m();
    }

    /** Sends the request and returns the reply after checking it for a remote exception. */
    public final Parcel transactAndReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
