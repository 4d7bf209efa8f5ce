// Stand-in for the HMS safe-parcel writer (com.huawei.hms.common.parcel.ParcelWrite): id-tagged
// fields inside an object header that records the object's end, read back by ParcelReader.
package com.huawei.hms.common.parcel;

import android.os.Parcel;

public class ParcelWrite {
    static final int TYPE_STRING = 1;
    static final int TYPE_LONG = 2;
    static final int TYPE_NULL = 0;

    private final Parcel parcel;

    public ParcelWrite(Parcel parcel) {
        this.parcel = parcel;
    }

    /** Writes a placeholder for the object's end position and returns where it stands. */
    public int beginObjectHeader() {
        int pos = parcel.dataPosition();
        parcel.writeInt(0);
        return pos;
    }

    public void writeString(int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id);
                parcel.writeInt(TYPE_NULL);
            }
            return;
        }
        parcel.writeInt(id);
        parcel.writeInt(TYPE_STRING);
        parcel.writeString(value);
    }

    public void writeLong(int id, long value) {
        parcel.writeInt(id);
        parcel.writeInt(TYPE_LONG);
        parcel.writeLong(value);
    }

    /** Stores the end position at the header so a reader can skip to the end of the object. */
    public void finishObjectHeader(int headerPos) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(headerPos);
        parcel.writeInt(end);
        parcel.setDataPosition(end);
    }
}
