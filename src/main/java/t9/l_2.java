/*
 * Parcelable location-update record that holds an op code, a k_2 request, listener and callback
 * binders, and a key; writeToParcel emits op, request, both binders and key in a fixed order.
 */
package t9;

import android.os.Parcel;
import android.os.Parcelable;

/** A location update: op, request, listener binder, callback binder and key. */
public class l_2 implements Parcelable {
    public final int op;
    public final k_2 request;
    public final Object pendingIntent;
    public final g_2 listener;
    public final Object callbackIntent;
    public final c_2 callback;
    public final String key;

    public l_2(int op, k_2 request, Object pendingIntent, g_2 listener, Object callbackIntent, c_2 callback, String key) {
        this.op = op;
        this.request = request;
        this.pendingIntent = pendingIntent;
        this.listener = listener;
        this.callbackIntent = callbackIntent;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(op);
        // writeParcelable records the request's class name and then runs k_2.writeToParcel, so
        // k_2's whole layout is nested at this point of this one.
        dest.writeParcelable(request, flags);
        dest.writeStrongBinder(listener);
        dest.writeStrongBinder(callback);
        dest.writeString(key);
    }
}
