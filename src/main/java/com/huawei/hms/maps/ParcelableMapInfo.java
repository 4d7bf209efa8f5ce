/*
 * Holds place details (name, address, phone, city, country, URL, description and a timestamp) and
 * carries them across an Android Parcel. The setters return this so that calls can be chained.
 * writeToParcel writes every field under a numeric id inside one object header. The Parcel
 * constructor, reached through CREATOR, reads each field back by the same id.
 */
package com.huawei.hms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.common.parcel.ParcelReader;
import com.huawei.hms.common.parcel.ParcelWrite;

public class ParcelableMapInfo implements Parcelable {
    /**
     * Required by the Parcelable contract; the framework calls createFromParcel to rebuild an
     * instance from a parcel written by writeToParcel.
     */
    public static final Parcelable.Creator<ParcelableMapInfo> CREATOR = new Parcelable.Creator<ParcelableMapInfo>() {
        @Override // android.os.Parcelable.Creator
        public ParcelableMapInfo createFromParcel(Parcel parcel) {
            return new ParcelableMapInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ParcelableMapInfo[] newArray(int size) {
            return new ParcelableMapInfo[size];
        }
    };
    private String address;

    private String city;
    private String country;
    private String description;
    private String name;
    private String phone;
    private long timestamp;
    private String url;

    /**
     * Leaves every string null and the timestamp 0 until setters run.
     */
    public ParcelableMapInfo() {
    }

    public ParcelableMapInfo setCountry(String value) {
        this.country = value;
        return this;
    }

    public ParcelableMapInfo setName(String value) {
        this.name = value;
        return this;
    }

    public ParcelableMapInfo setPhone(String value) {
        this.phone = value;
        return this;
    }

    public ParcelableMapInfo setDescription(String value) {
        this.description = value;
        return this;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 declares that the flattened form contains no file descriptors.
        return 0;
    }

    public ParcelableMapInfo setCity(String value) {
        this.city = value;
        return this;
    }

    public ParcelableMapInfo setAddress(String value) {
        this.address = value;
        return this;
    }

    public ParcelableMapInfo setUrl(String value) {
        this.url = value;
        return this;
    }

    public ParcelableMapInfo setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWrite parcelWrite = new ParcelWrite(parcel);
        // The header begun here is closed by finishObjectHeader after the last field; ids 2 to 9
        // must match the ids the Parcel constructor reads.
        int beginObjectHeader = parcelWrite.beginObjectHeader();
        parcelWrite.writeString(2, this.name, false);
        parcelWrite.writeString(3, this.address, false);
        parcelWrite.writeString(4, this.phone, false);
        parcelWrite.writeString(5, this.city, false);
        parcelWrite.writeString(6, this.country, false);
        parcelWrite.writeLong(7, this.timestamp);
        parcelWrite.writeString(8, this.url, false);
        parcelWrite.writeString(9, this.description, false);
        parcelWrite.finishObjectHeader(beginObjectHeader);
    }

    /**
     * Reads each field by the id that writeToParcel used, giving "" as the default for each string
     * and 0 for the timestamp.
     */
    public ParcelableMapInfo(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        this.name = parcelReader.createString(2, "");
        this.address = parcelReader.createString(3, "");
        this.phone = parcelReader.createString(4, "");
        this.city = parcelReader.createString(5, "");
        this.country = parcelReader.createString(6, "");
        this.timestamp = parcelReader.readLong(7, 0L);
        this.url = parcelReader.createString(8, "");
        this.description = parcelReader.createString(9, "");
    }
}
