/*
 * Reads one of two small records, chosen by kind, from a Parcel in the SafeParcelReader layout.
 * One loop reads fields into locals by matching kind and field id together. The record is built
 * only after end confirms reading stopped at the object boundary.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

import static app.barcode.internal.SafeParcelReader.*;

/** Creator of the small records: 20 CodeLabelRecord, 21 CoordinateRecord. Unknown field ids are skipped. */
public final class RecordCreator implements Parcelable.Creator {
    private final int kind;

    public RecordCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel p) {
        int end = begin(p);
        int code = 0;
        String label = null, detail = null, extra = null;
        double latitude = 0, longitude = 0;
        while (p.dataPosition() < end) {
            int h = p.readInt();
            int field = id(h);
            // A field that does not fit the current kind, such as id 1 under a kind that is
            // neither 20 nor 21, is skipped by its size.
            if (kind == 20 && field == 1) code = readInt(p, h);
            else if (kind == 20 && field == 2) label = readString(p, h);
            else if (kind == 20 && field == 3) detail = readString(p, h);
            else if (kind == 20 && field == 4) extra = readString(p, h);
            else if (kind == 21 && field == 1) latitude = readDouble(p, h);
            else if (kind == 21 && field == 2) longitude = readDouble(p, h);
            else skip(p, h);
        }
        end(p, end);
        // Any kind other than 20 builds a CoordinateRecord. Fields that never appear stay 0 or
        // null.
        return kind == 20 ? new CodeLabelRecord(code, label, detail, extra) : new CoordinateRecord(latitude, longitude);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 20 ? new CodeLabelRecord[size] : new CoordinateRecord[size];
    }
}
