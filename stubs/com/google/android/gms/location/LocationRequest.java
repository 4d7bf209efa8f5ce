// Stand-in for Play services' LocationRequest (com.google.android.gms.location): interval and priority, parcelled.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationRequest implements Parcelable {
    public long intervalMillis = 3600000L;
    public int priority = 102;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(intervalMillis);
        dest.writeInt(priority);
    }
}
