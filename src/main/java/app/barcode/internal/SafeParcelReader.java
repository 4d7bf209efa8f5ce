/*
 * Static helpers for a header-driven parcel layout. begin reads an object header and returns its
 * end, and callers then loop: read a field header, dispatch with id, and consume the field with a
 * typed reader or skip. end checks the final position. Every reader calls size first, so a
 * long-form size int is consumed before the value.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads what u9.y_2 writes: the object header, then each field by its header. */
final class SafeParcelReader {
    private SafeParcelReader() {
    }

    /** Reads the object header and returns the position where the object ends. */
    static int begin(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int start = parcel.dataPosition();
        int end = start + size;
        // end < start catches int overflow from a huge size, and end past dataSize means the
        // header claims more bytes than the parcel holds.
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    static int id(int header) {
        return header & 0xFFFF;
    }

    static int size(Parcel parcel, int header) {
        // For example, header 0x00080002 gives id 2 and size 8, while header 0xFFFF0003 gives id 3
        // and reads the size from the next int.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    static void end(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    static void skip(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    static int readInt(Parcel parcel, int header) {
        // The size is read only to consume a possible long-form size int. The value is always a
        // single int, and the position is not reset.
        size(parcel, header);
        return parcel.readInt();
    }

    static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    static double readDouble(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readDouble();
    }

    static String readString(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        String value = parcel.readString();
        // Jumping to start + size, rather than relying on how much readString consumed, keeps the
        // next field header aligned with the declared field size. The byte, array and parcelable
        // readers below do the same.
        parcel.setDataPosition(start + size);
        return value;
    }

    static byte[] readBytes(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    static String[] readStringArray(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return value;
    }
}
