/*
 * Builds one detector parcel type, chosen by kind when the creator is made, from a Parcel in the
 * layout SafeParcelReader parses. createFromParcel calls begin to check the object header and get
 * the end position. It then reads one field header at a time, dispatches on its id to a typed
 * reader, and calls end to confirm reading stopped exactly at the object's end. Nested objects and
 * arrays recurse into other creators. newArray makes arrays of the type that matches the same
 * kind.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

import static app.barcode.internal.SafeParcelReader.*;

/**
 * Creator of the detector parcels: 4 StringPairParcel, 7 ParcelableSettings, 11 DetectorOptionsParcel,
 * 12 DetectorConfigParcel, 14 BarcodeParcelable, 22 SevenStringsParcelable, 23 StatusParcelable.
 * Unknown field ids are skipped.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Any kind other than 4, 7, 11, 12, 14 or 22, including 23, takes the status branch in both
     * createFromParcel and newArray.
     */
    private final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel p) {
        // begin consumes the object header, and end is the absolute position where this object's
        // fields stop, so each loop below runs while the read position is before it.
        int end = begin(p);
        Object result;
        switch (kind) {
            case 4: {
                StringPairParcel r = new StringPairParcel();
                while (p.dataPosition() < end) {
                    // The low 16 bits of a field header are the field id, and the high 16 bits are
                    // its byte size, unless those bits are all set, in which case the size is the
                    // next int. The readers take h so they can work out that size.
                    int h = p.readInt();
                    if (id(h) == 2) r.first = readString(p, h);
                    else if (id(h) == 3) r.second = readString(p, h);
                    else skip(p, h);
                }
                result = r;
                break;
            }
            case 7: {
                ParcelableSettings r = new ParcelableSettings();
                while (p.dataPosition() < end) {
                    int h = p.readInt();
                    // A repeated field id overwrites the earlier value, and a field that never
                    // appears keeps its Java default (null, 0 or false). The readBoolean call
                    // treats any nonzero int as true.
                    if (id(h) == 2) r.value = readInt(p, h);
                    else if (id(h) == 3) r.flag = readBoolean(p, h);
                    else skip(p, h);
                }
                result = r;
                break;
            }
            case 11: {
                DetectorOptionsParcel r = new DetectorOptionsParcel();
                while (p.dataPosition() < end) {
                    int h = p.readInt();
                    switch (id(h)) {
                        case 2: r.firstValue = readInt(p, h); break;
                        case 3: r.secondValue = readInt(p, h); break;
                        case 4: r.thirdValue = readInt(p, h); break;
                        case 5: r.fourthValue = readInt(p, h); break;
                        case 6: r.fifthValue = readInt(p, h); break;
                        case 7: r.sixthValue = readInt(p, h); break;
                        case 8: r.flag = readBoolean(p, h); break;
                        case 9: r.text = readString(p, h); break;
                        default: skip(p, h);
                    }
                }
                result = r;
                break;
            }
            case 12: {
                DetectorConfigParcel r = new DetectorConfigParcel();
                while (p.dataPosition() < end) {
                    int h = p.readInt();
                    switch (id(h)) {
                        case 2: r.firstString = readString(p, h); break;
                        case 3: r.secondString = readString(p, h); break;
                        case 4: r.thirdString = readString(p, h); break;
                        case 5: r.fourthString = readString(p, h); break;
                        case 6: r.fifthString = readString(p, h); break;
                        // Nested options go through a recursive createFromParcel that checks its
                        // own header, then readParcelable jumps past the field by its declared
                        // size.
                        case 7: r.firstOptions = readParcelable(p, h, DetectorOptionsParcel.CREATOR); break;
                        case 8: r.secondOptions = readParcelable(p, h, DetectorOptionsParcel.CREATOR); break;
                        default: skip(p, h);
                    }
                }
                result = r;
                break;
            }
            case 14: {
                BarcodeParcelable r = new BarcodeParcelable();
                while (p.dataPosition() < end) {
                    int h = p.readInt();
                    switch (id(h)) {
                        case 2: r.header = readParcelable(p, h, BarcodeHeader.CREATOR); break;
                        case 3: r.displayValue = readString(p, h); break;
                        case 4: r.rawValue = readString(p, h); break;
                        // Arrays come from Parcel.createTypedArray with the element creator, and
                        // the position is then set past the field by its size.
                        case 5: r.contactInfos = readTypedArray(p, h, ContactInfo.CREATOR); break;
                        case 6: r.urls = readTypedArray(p, h, UrlInfo.CREATOR); break;
                        case 7: r.emails = readStringArray(p, h); break;
                        case 8: r.phones = readTypedArray(p, h, ParcelableStringArray.CREATOR); break;
                        default: skip(p, h);
                    }
                }
                result = r;
                break;
            }
            case 22: {
                String[] v = new String[7];
                while (p.dataPosition() < end) {
                    int h = p.readInt();
                    // Ids 1 to 7 fill slots 0 to 6, so a field with id 3 sets v[2], the third
                    // constructor argument. Slots with no field stay null.
                    if (id(h) >= 1 && id(h) <= 7) v[id(h) - 1] = readString(p, h);
                    else skip(p, h);
                }
                result = new SevenStringsParcelable(v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
                break;
            }
            default: {
                // If their fields are absent, status stays 0 and message stays null.
                int status = 0;
                String message = null;
                while (p.dataPosition() < end) {
                    int h = p.readInt();
                    if (id(h) == 1) status = readInt(p, h);
                    else if (id(h) == 2) message = readString(p, h);
                    else skip(p, h);
                }
                result = new StatusParcelable(status, message);
            }
        }
        // This throws IllegalArgumentException unless the read position equals end, which catches
        // a last field whose size carried reading past the object.
        end(p, end);
        return result;
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 4: return new StringPairParcel[size];
            case 7: return new ParcelableSettings[size];
            case 11: return new DetectorOptionsParcel[size];
            case 12: return new DetectorConfigParcel[size];
            case 14: return new BarcodeParcelable[size];
            case 22: return new SevenStringsParcelable[size];
            default: return new StatusParcelable[size];
        }
    }
}
