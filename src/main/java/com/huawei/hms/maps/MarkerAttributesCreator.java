/*
 * Rebuilds a MarkerAttributes through its Parcel constructor, which must read fields in the order
 * MarkerAttributes writes them.
 */
package com.huawei.hms.maps;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkerAttributesCreator implements Parcelable.Creator<MarkerAttributes> {
    @Override
    public MarkerAttributes createFromParcel(Parcel parcel) {
        return new MarkerAttributes(parcel);
    }

    @Override
    public MarkerAttributes[] newArray(int size) {
        return new MarkerAttributes[size];
    }
}
