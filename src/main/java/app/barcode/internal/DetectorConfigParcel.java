/*
 * Parcelable carrying five strings and two nested DetectorOptionsParcel objects. They are
 * serialized as numbered fields 2 to 8 inside one header block that ParcelWriter opens and closes.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import util.ParcelWriter;

public final class DetectorConfigParcel extends ParcelableBase {
    public static final Parcelable.Creator<DetectorConfigParcel> CREATOR = new ParcelableCreator(12);

    public String firstString;
    public String secondString;
    public String thirdString;
    public String fourthString;
    public String fifthString;
    public DetectorOptionsParcel firstOptions;
    public DetectorOptionsParcel secondOptions;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginHeader is passed to endHeader to close the block, so every
        // field write must stay between these two calls.
        int beginHeader = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, this.firstString);
        ParcelWriter.writeString(parcel, 3, this.secondString);
        ParcelWriter.writeString(parcel, 4, this.thirdString);
        ParcelWriter.writeString(parcel, 5, this.fourthString);
        ParcelWriter.writeString(parcel, 6, this.fifthString);
        // Both nested option objects are written as fields 7 and 8 with the same flags the caller
        // passed in.
        ParcelWriter.writeParcelable(parcel, 7, this.firstOptions, flags);
        ParcelWriter.writeParcelable(parcel, 8, this.secondOptions, flags);
        ParcelWriter.endHeader(beginHeader, parcel);
    }
}
