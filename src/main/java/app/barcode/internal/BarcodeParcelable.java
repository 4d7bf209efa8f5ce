/*
 * Parcelable record holding a header, display and raw strings, and arrays of contact, URL, email
 * and phone entries. writeToParcel puts them into a Parcel as numbered fields 2 to 8, framed by
 * ParcelWriter's beginHeader and finishHeader calls.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelableBase;
import util.ParcelWriter;

public final class BarcodeParcelable extends ParcelableBase {
    /**
     * Built by ParcelableCreator with the argument 14, so reading a BarcodeParcelable back is done
     * there, not in this class.
     */
    public static final Parcelable.Creator<BarcodeParcelable> CREATOR = new ParcelableCreator(14);
    public ContactInfo[] contactInfos;
    public String displayValue;
    public String[] emails;
    public BarcodeHeader header;
    public UrlInfo[] urls;
    public ParcelableStringArray[] phones;
    public String rawValue;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishHeader needs the position returned here, so every field write must stay between
        // these two calls.
        int headerStart = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 2, this.header, flags);
        ParcelWriter.writeString(parcel, 3, this.displayValue);
        ParcelWriter.writeString(parcel, 4, this.rawValue);
        ParcelWriter.writeParcelableArray(parcel, 5, this.contactInfos, flags);
        ParcelWriter.writeParcelableArray(parcel, 6, this.urls, flags);
        ParcelWriter.writeStringArray(parcel, 7, this.emails);
        ParcelWriter.writeParcelableArray(parcel, 8, this.phones, flags);
        ParcelWriter.finishHeader(headerStart, parcel);
    }
}
