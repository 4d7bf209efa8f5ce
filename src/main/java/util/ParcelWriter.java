/*
 * Gives y_2's safe-parcel routines descriptive names; several methods are aliases of one another.
 * To write a variable-size field, call a begin method, write its bytes, then pass the returned
 * start to an end method, which goes back and fills in the size.
 */
package util;

import android.os.Parcel;
import android.os.Parcelable;

import u9.y_2;

/** The safe-parcel writer under the names the newer records use (see u9.y_2). */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /**
     * Returns the position just after the placeholder size, and the matching end call needs that
     * value.
     */
    public static int beginHeader(int id, Parcel parcel) {
        return y_2.j(id, parcel);
    }

    public static int beginBlock(int id, Parcel parcel) {
        return y_2.j(id, parcel);
    }

    public static void finishHeader(int start, Parcel parcel) {
        y_2.k(start, parcel);
    }

    public static void endHeader(int start, Parcel parcel) {
        y_2.k(start, parcel);
    }

    public static void endBlock(int start, Parcel parcel) {
        y_2.k(start, parcel);
    }

    /**
     * For values whose byte count is known in advance; a size of 0xFFFF or more uses the two-int
     * header form.
     */
    public static void writeHeader(Parcel parcel, int id, int size) {
        y_2.l(parcel, id, size);
    }

    public static void writeTag(Parcel parcel, int id, int size) {
        y_2.l(parcel, id, size);
    }

    /**
     * A null value writes nothing, not even a header.
     */
    public static void writeString(Parcel parcel, int id, String value) {
        y_2.e(parcel, id, value);
    }

    public static void writeText(Parcel parcel, int id, String value) {
        y_2.e(parcel, id, value);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        y_2.d(parcel, id, value, flags);
    }

    public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] values, int flags) {
        y_2.h(parcel, id, values, flags);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] values) {
        y_2.f(parcel, id, values);
    }
}
