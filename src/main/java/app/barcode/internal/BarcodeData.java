/*
 * Holds one decoded barcode result in immutable fields set once by the constructor and writes them
 * into an Android Parcel. writeToParcel starts with a call whose result is handed to the closing
 * call, then emits each field under its own numeric id from 1 to 15. The ids and their order fix
 * the written layout.
 */
package app.barcode.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class BarcodeData extends a9.a_2 {
    public static final Parcelable.Creator<BarcodeData> CREATOR = new ParcelCreator(15);
    public final CodeLabelRecord calendarEvent;
    public final StatusParcelable contactInfo;
    public final DriverLicenseRecord driverLicense;
    public final EmailRecord email;
    public final GeoPointRecord geoPoint;
    public final CoordinateRecord phone;
    public final String rawValue;
    public final SmsRecord sms;
    public final UrlRecord url;
    public final WifiRecord wifi;
    public final String displayValue;
    public final Point[] cornerPoints;
    public final byte[] rawBytes;
    public final int valueFormat;
    public final int version;

    /**
     * Stores every argument as given; the rawBytes and cornerPoints arrays are kept by reference,
     * so later changes the caller makes to them show up here and in what is written.
     */
    public BarcodeData(int version, String displayValue, String rawValue, byte[] rawBytes, Point[] cornerPoints, int valueFormat, CodeLabelRecord calendarEvent, StatusParcelable contactInfo, DriverLicenseRecord driverLicense, EmailRecord email, GeoPointRecord geoPoint, CoordinateRecord phone, SmsRecord sms, UrlRecord url, WifiRecord wifi) {
        this.version = version;
        this.displayValue = displayValue;
        this.rawValue = rawValue;
        this.rawBytes = rawBytes;
        this.cornerPoints = cornerPoints;
        this.valueFormat = valueFormat;
        this.calendarEvent = calendarEvent;
        this.contactInfo = contactInfo;
        this.driverLicense = driverLicense;
        this.email = email;
        this.geoPoint = geoPoint;
        this.phone = phone;
        this.sms = sms;
        this.url = url;
        this.wifi = wifi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This value must reach the closing call at the end, after every field has been written.
        int beginObjectHeader = u9.y_2.j(20293, dest);
        // The two ints take two steps each, the l call with their id and 4 followed by writeInt;
        // every other field goes through one helper call that takes its id.
        u9.y_2.l(dest, 1, 4);
        dest.writeInt(this.version);
        u9.y_2.e(dest, 2, this.displayValue);
        u9.y_2.e(dest, 3, this.rawValue);
        u9.y_2.b(dest, 4, this.rawBytes);
        u9.y_2.h(dest, 5, this.cornerPoints, flags);
        u9.y_2.l(dest, 6, 4);
        dest.writeInt(this.valueFormat);
        u9.y_2.d(dest, 7, this.calendarEvent, flags);
        u9.y_2.d(dest, 8, this.contactInfo, flags);
        u9.y_2.d(dest, 9, this.driverLicense, flags);
        u9.y_2.d(dest, 10, this.email, flags);
        u9.y_2.d(dest, 11, this.geoPoint, flags);
        u9.y_2.d(dest, 12, this.phone, flags);
        u9.y_2.d(dest, 13, this.sms, flags);
        u9.y_2.d(dest, 14, this.url, flags);
        u9.y_2.d(dest, 15, this.wifi, flags);
        u9.y_2.k(beginObjectHeader, dest);
    }
}
