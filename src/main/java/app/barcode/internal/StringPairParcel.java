/*
 * Parcelable with two strings, written as fields 2 and 3 between a beginHeader call and the
 * matching endHeader call.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import util.ParcelWriter;

public final class StringPairParcel extends ParcelableBase {
    public static final Parcelable.Creator<StringPairParcel> CREATOR = new ParcelableCreator(4);

    public String first;
    public String second;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position from beginHeader must be passed to endHeader after both strings are
        // written.
        int beginHeader = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, this.first);
        ParcelWriter.writeString(parcel, 3, this.second);
        ParcelWriter.endHeader(beginHeader, parcel);
    }
}
