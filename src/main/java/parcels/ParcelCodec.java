package parcels;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel helpers. */
public final class ParcelCodec {
    /** Written before a present typed object. */
    public static final int MARKER = 1;

    private ParcelCodec() {
    }

    /** Writes a nullable Parcelable: 0 for null, else MARKER and the object. */
    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(MARKER);
        value.writeToParcel(parcel, 0);
    }
}
