package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Barcode value record (Wi-Fi) from the detector service; no caller reads its fields, so it keeps none. */
public final class WifiRecord extends a9.a_2 {
    public static final Parcelable.Creator<WifiRecord> CREATOR = new EmptyRecordCreator<>(WifiRecord::new, WifiRecord[]::new);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        u9.y_2.k(u9.y_2.j(20293, dest), dest);
    }
}
