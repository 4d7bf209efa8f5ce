/*
 * Mutable carrier of one barcode result: callers fill its public fields after the no-argument
 * constructor, then writeToParcel emits them under ids 2 to 18. The value returned by the opening
 * call must be passed to the final call.
 */
package app.barcode.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class BarcodeParcel extends a9.a_2 {
    public static final Parcelable.Creator<BarcodeParcel> CREATOR = new ParcelCreator(10);

    public AddressInfo address;
    public Email email;
    public BarcodeParcelable sms;
    public CalendarEvent calendarEvent;
    public String displayValue;
    public String rawValue;
    public DriverLicense driverLicense;
    public GeoPoint geoPoint;
    public DetectorConfigParcel phone;
    public StringPairParcel contactInfo;
    public Url url;
    public boolean inverse;
    public byte[] rawBytes;
    public Point[] cornerPoints;
    public int valueType;
    public int version;
    public double confidence;

    /**
     * Leaves every field at its Java default, so any field never set is written as null, 0, false
     * or 0.0.
     */
    public BarcodeParcel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = u9.y_2.j(20293, dest);
        u9.y_2.l(dest, 2, 4);
        dest.writeInt(this.version);
        u9.y_2.e(dest, 3, this.displayValue);
        u9.y_2.e(dest, 4, this.rawValue);
        u9.y_2.l(dest, 5, 4);
        dest.writeInt(this.valueType);
        u9.y_2.h(dest, 6, this.cornerPoints, flags);
        u9.y_2.d(dest, 7, this.address, flags);
        u9.y_2.d(dest, 8, this.calendarEvent, flags);
        u9.y_2.d(dest, 9, this.contactInfo, flags);
        u9.y_2.d(dest, 10, this.driverLicense, flags);
        u9.y_2.d(dest, 11, this.email, flags);
        u9.y_2.d(dest, 12, this.geoPoint, flags);
        u9.y_2.d(dest, 13, this.phone, flags);
        u9.y_2.d(dest, 14, this.sms, flags);
        u9.y_2.d(dest, 15, this.url, flags);
        u9.y_2.b(dest, 16, this.rawBytes);
        // The boolean goes out as an int, 1 for true and 0 for false.
        int inverseInt = this.inverse ? 1 : 0;
        u9.y_2.l(dest, 17, 4);
        dest.writeInt(inverseInt);
        double confidence = this.confidence;
        // The double takes the l call with 8 instead of the 4 used before each int.
        u9.y_2.l(dest, 18, 8);
        dest.writeDouble(confidence);
        u9.y_2.k(beginObjectHeader, dest);
    }
}
