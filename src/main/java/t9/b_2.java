package t9;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel helpers. */
public final class b_2 {
    private b_2() {
    }

    /** Writes a nullable Parcelable: 0 for null, else 1 and the object. */
    public static void b(Parcel parcel, Object value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        ((Parcelable) value).writeToParcel(parcel, 0);
    }
}
