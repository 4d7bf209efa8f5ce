/*
 * Parcelable latitude and longitude pair. It is written as one block, with field 1 for latitude
 * and field 2 for longitude, each tag followed by its double.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;
import parcelable.ParcelableBase;
import util.ParcelWriter;

public final class CoordinateRecord extends ParcelableBase {

    /**
     * Uses the same creator class as the code/label record, selected by argument 21 instead of 20.
     */
    public static final Parcelable.Creator<CoordinateRecord> CREATOR = new RecordCreator(21);

    public final double latitude;
    public final double longitude;

    public CoordinateRecord(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int begin = ParcelWriter.beginBlock(20293, dest);
        // The 8 here matches the double that follows, as the 4 does for the int in the code/label
        // record.
        ParcelWriter.writeTag(dest, 1, 8);
        dest.writeDouble(latitude);
        ParcelWriter.writeTag(dest, 2, 8);
        dest.writeDouble(longitude);
        ParcelWriter.endBlock(begin, dest);
    }

}
