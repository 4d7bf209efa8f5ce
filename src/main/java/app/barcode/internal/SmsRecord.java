package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Barcode value record (SMS) from the detector service; no caller reads its fields, so it keeps none. */
public final class SmsRecord extends a9.a_2 {
    public static final Parcelable.Creator<SmsRecord> CREATOR = new EmptyRecordCreator<>(SmsRecord::new, SmsRecord[]::new);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        u9.y_2.k(u9.y_2.j(20293, dest), dest);
    }
}
