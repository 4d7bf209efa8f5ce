/*
 * Parcelable pairing an int value with a boolean flag. equals and hashCode both use those two
 * fields, and serialization writes them as fields 2 and 3 inside one header block.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

import common.ObjectEquality;
import parcel.ParcelableBase;
import util.ParcelWriter;

import java.util.Arrays;

public final class ParcelableSettings extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableSettings> CREATOR = new ParcelableCreator(7);
    public int value;
    public boolean flag;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ParcelableSettings)) {
            return false;
        }
        ParcelableSettings parcelableSettings = (ParcelableSettings) obj;
        // Two settings are equal only when both the int and the boolean match. The boolean is
        // compared through ObjectEquality.equal.
        return this.value == parcelableSettings.value && ObjectEquality.equal(this.flag, parcelableSettings.flag);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, using Arrays.hashCode over their boxed
        // values.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.value), Boolean.valueOf(this.flag)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position from beginHeader is passed to endHeader, so both field writes must happen
        // between these two calls.
        int beginHeader = ParcelWriter.beginHeader(20293, parcel);
        int value = this.value;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(value);
        // The flag is written as an int under field 3: 1 for true, 0 for false.
        int flag = this.flag ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(flag);
        ParcelWriter.endHeader(beginHeader, parcel);
    }
}
