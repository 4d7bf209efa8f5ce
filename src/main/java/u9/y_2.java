package u9;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Safe-parcel writer. A field is a header int (size << 16 | id, or 0xFFFF0000 | id followed by the
 * size) and its bytes; an object is such a field with id 20293 around its fields. Null values
 * are skipped.
 */
public final class y_2 {
    private y_2() {
    }

    /** Begins a field whose size is written when k closes it; returns where its bytes start. */
    public static int j(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Closes the field begun at start by writing its size. */
    public static void k(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Header of a fixed-size field. */
    public static void l(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    public static void e(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = j(id, parcel);
            parcel.writeString(value);
            k(start, parcel);
        }
    }

    public static void b(Parcel parcel, int id, byte[] value) {
        if (value != null) {
            int start = j(id, parcel);
            parcel.writeByteArray(value);
            k(start, parcel);
        }
    }

    public static void d(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = j(id, parcel);
            value.writeToParcel(parcel, flags);
            k(start, parcel);
        }
    }

    /** A typed array: its length, then per element 0 for null or its size and its bytes. */
    public static void h(Parcel parcel, int id, Parcelable[] values, int flags) {
        if (values != null) {
            int start = j(id, parcel);
            parcel.writeInt(values.length);
            for (Parcelable value : values) {
                if (value == null) {
                    parcel.writeInt(0);
                } else {
                    int sizeAt = parcel.dataPosition();
                    parcel.writeInt(1);
                    int from = parcel.dataPosition();
                    value.writeToParcel(parcel, flags);
                    int to = parcel.dataPosition();
                    parcel.setDataPosition(sizeAt);
                    parcel.writeInt(to - from);
                    parcel.setDataPosition(to);
                }
            }
            k(start, parcel);
        }
    }

    public static void f(Parcel parcel, int id, String[] values) {
        if (values != null) {
            int start = j(id, parcel);
            parcel.writeStringArray(values);
            k(start, parcel);
        }
    }
}
