/*
 * Rebuilds barcode records from a parcel laid out as a sequence of tagged fields: begin gives the
 * end position, then each loop pass reads one field header, picks the field by id(h) and reads its
 * body with a typed reader. Kind 15 yields BarcodeData, any other kind a BarcodeParcel, and
 * newArray follows the same split. Fields absent from the parcel keep their defaults of zero,
 * false or null.
 */
package app.barcode.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import static app.barcode.internal.SafeParcelReader.*;

/** Creator of the barcode records: 15 BarcodeData, 10 BarcodeParcel. Unknown field ids are skipped. */
public final class ParcelCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel p) {
        // begin returns the position where this record's data ends, which bounds the loops below.
        int end = begin(p);
        if (kind == 15) {
            // Locals collect the fields in whatever order they arrive; the record is built once
            // the whole parcel is read, and a repeated id keeps its last value.
            int version = 0, valueFormat = 0;
            String displayValue = null, rawValue = null;
            byte[] rawBytes = null;
            Point[] cornerPoints = null;
            CodeLabelRecord calendarEvent = null;
            StatusParcelable contactInfo = null;
            DriverLicenseRecord driverLicense = null;
            EmailRecord email = null;
            GeoPointRecord geoPoint = null;
            CoordinateRecord phone = null;
            SmsRecord sms = null;
            UrlRecord url = null;
            WifiRecord wifi = null;
            while (p.dataPosition() < end) {
                int h = p.readInt();
                // The header h gives the field id through id(h) and is passed on to the reader,
                // which takes the body that follows it.
                switch (id(h)) {
                    case 1: version = readInt(p, h); break;
                    case 2: displayValue = readString(p, h); break;
                    case 3: rawValue = readString(p, h); break;
                    case 4: rawBytes = readBytes(p, h); break;
                    case 5: cornerPoints = readTypedArray(p, h, Point.CREATOR); break;
                    case 6: valueFormat = readInt(p, h); break;
                    case 7: calendarEvent = readParcelable(p, h, CodeLabelRecord.CREATOR); break;
                    case 8: contactInfo = readParcelable(p, h, StatusParcelable.CREATOR); break;
                    case 9: driverLicense = readParcelable(p, h, DriverLicenseRecord.CREATOR); break;
                    case 10: email = readParcelable(p, h, EmailRecord.CREATOR); break;
                    case 11: geoPoint = readParcelable(p, h, GeoPointRecord.CREATOR); break;
                    case 12: phone = readParcelable(p, h, CoordinateRecord.CREATOR); break;
                    case 13: sms = readParcelable(p, h, SmsRecord.CREATOR); break;
                    case 14: url = readParcelable(p, h, UrlRecord.CREATOR); break;
                    case 15: wifi = readParcelable(p, h, WifiRecord.CREATOR); break;
                    // Unknown ids are skipped rather than rejected, so a record with extra fields
                    // still reads.
                    default: skip(p, h);
                }
            }
            end(p, end);
            return new BarcodeData(version, displayValue, rawValue, rawBytes, cornerPoints, valueFormat, calendarEvent,
                    contactInfo, driverLicense, email, geoPoint, phone, sms, url, wifi);
        }
        // Kind 10 and every other value but 15 land here; fields go straight into a mutable
        // BarcodeParcel.
        BarcodeParcel b = new BarcodeParcel();
        while (p.dataPosition() < end) {
            int h = p.readInt();
            // Ids here start at 2, so an id 1 falls to the default skip; the ids differ from the
            // BarcodeData layout, e.g. raw bytes are 16 here and 4 above.
            switch (id(h)) {
                case 2: b.version = readInt(p, h); break;
                case 3: b.displayValue = readString(p, h); break;
                case 4: b.rawValue = readString(p, h); break;
                case 5: b.valueType = readInt(p, h); break;
                case 6: b.cornerPoints = readTypedArray(p, h, Point.CREATOR); break;
                case 7: b.address = readParcelable(p, h, AddressInfo.CREATOR); break;
                case 8: b.calendarEvent = readParcelable(p, h, CalendarEvent.CREATOR); break;
                case 9: b.contactInfo = readParcelable(p, h, StringPairParcel.CREATOR); break;
                case 10: b.driverLicense = readParcelable(p, h, DriverLicense.CREATOR); break;
                case 11: b.email = readParcelable(p, h, Email.CREATOR); break;
                case 12: b.geoPoint = readParcelable(p, h, GeoPoint.CREATOR); break;
                case 13: b.phone = readParcelable(p, h, DetectorConfigParcel.CREATOR); break;
                case 14: b.sms = readParcelable(p, h, BarcodeParcelable.CREATOR); break;
                case 15: b.url = readParcelable(p, h, Url.CREATOR); break;
                case 16: b.rawBytes = readBytes(p, h); break;
                case 17: b.inverse = readBoolean(p, h); break;
                case 18: b.confidence = readDouble(p, h); break;
                default: skip(p, h);
            }
        }
        end(p, end);
        return b;
    }

    @Override
    public Object[] newArray(int size) {
        // Typed to match createFromParcel, so kind 15 arrays hold BarcodeData and all others
        // BarcodeParcel.
        return kind == 15 ? new BarcodeData[size] : new BarcodeParcel[size];
    }
}
