/*
 * Holds a pair of LatLng corners as a value that can be written to and read from a Parcel, with
 * equality and hashing based on both corners.
 */
package com.huawei.hms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.map.mapapi.model.LatLng;

/** Bounds given by the south-west and north-east corners. */
public class bfc implements Parcelable {
    public final LatLng southwest;
    public final LatLng northeast;

    public bfc(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * The Creator reads the corners back in the same order writeToParcel writes them, south-west
     * first; changing either side alone would swap the corners.
     */
    public static final Creator<bfc> CREATOR = new Creator<bfc>() {
        @Override
        public bfc createFromParcel(Parcel in) {
            return new bfc(in.readParcelable(LatLng.class.getClassLoader(), LatLng.class),
                    in.readParcelable(LatLng.class.getClassLoader(), LatLng.class));
        }

        @Override
        public bfc[] newArray(int size) {
            return new bfc[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(southwest, flags);
        dest.writeParcelable(northeast, flags);
    }

    @Override
    public boolean equals(Object o) {
        // Both corners must be non-null, because equals and hashCode call methods on them
        // directly.
        return o instanceof bfc && southwest.equals(((bfc) o).southwest) && northeast.equals(((bfc) o).northeast);
    }

    @Override
    public int hashCode() {
        // Combines the corners as 31 * southwest + northeast, so swapping the corners usually
        // changes the hash.
        return 31 * southwest.hashCode() + northeast.hashCode();
    }
}
