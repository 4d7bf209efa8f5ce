package playservices;

import android.os.Parcelable;

/** A request parcel sent to a Play services service. */
public abstract class PlayRequest implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
