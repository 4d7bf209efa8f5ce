/*
 * Parcelable listener-registration record whose fields are fixed in the constructor; writeToParcel
 * flattens op, both listener binders and key into the Parcel.
 */
package t9;

import android.os.Parcel;
import android.os.Parcelable;

/** A listener registration: op, old and new listener binders, a pending intent, and the key. */
public class j_2 implements Parcelable {
    public final int op;
    public final g_2 oldListener;
    public final g_2 listener;
    public final Object pendingIntent;
    public final String key;

    public j_2(int op, g_2 oldListener, g_2 listener, Object pendingIntent, String key) {
        this.op = op;
        this.oldListener = oldListener;
        this.listener = listener;
        this.pendingIntent = pendingIntent;
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout, so any reader must take an int, a
        // binder, a binder and a string in exactly this sequence.
        dest.writeInt(op);
        dest.writeStrongBinder(oldListener);
        dest.writeStrongBinder(listener);
        dest.writeString(key);
    }
}
