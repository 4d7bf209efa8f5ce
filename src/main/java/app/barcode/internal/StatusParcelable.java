/*
 * Carries an int status and a message string as an Android Parcelable, written as field 1 and
 * field 2.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcelable extends a9.a_2 {
    /**
     * The fields this CREATOR reads back must match the numbers 1 and 2 used below.
     */
    public static final Parcelable.Creator<StatusParcelable> CREATOR = new ParcelableCreator(23);
    public final int status;
    public final String statusMessage;

    public StatusParcelable(int i, String str) {
        this.status = i;
        this.statusMessage = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = u9.y_2.j(20293, parcel);
        // Field 1 is the status. It is written with Parcel.writeInt right after this call, not
        // through u9.y_2.e as the string is.
        u9.y_2.l(parcel, 1, 4);
        parcel.writeInt(this.status);
        u9.y_2.e(parcel, 2, this.statusMessage);
        u9.y_2.k(beginObjectHeader, parcel);
    }
}
