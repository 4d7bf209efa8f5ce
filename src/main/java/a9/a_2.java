package a9;

import android.os.Parcelable;

/** Base of the safe-parcel records: no file descriptors inside. */
public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
