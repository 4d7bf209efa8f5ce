// Stand-in for the HMS safe-parcel reader (com.huawei.hms.common.parcel.ParcelReader): reads the
// id-tagged fields that ParcelWrite wrote, in any order, with a default for a missing id.
package com.huawei.hms.common.parcel;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public class ParcelReader {
    private final Map<Integer, Object> fields = new HashMap<>();

    public ParcelReader(Parcel parcel) {
        int end = parcel.readInt();
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int type = parcel.readInt();
            if (type == ParcelWrite.TYPE_STRING) {
                fields.put(id, parcel.readString());
            } else if (type == ParcelWrite.TYPE_LONG) {
                fields.put(id, parcel.readLong());
            } else {
                fields.put(id, null);
            }
        }
        parcel.setDataPosition(end);
    }

    public String createString(int id, String defaultValue) {
        return fields.containsKey(id) ? (String) fields.get(id) : defaultValue;
    }

    public long readLong(int id, long defaultValue) {
        Object value = fields.get(id);
        return value instanceof Long ? (Long) value : defaultValue;
    }
}
