/*
 * Parcelable holding six ints, a boolean and a string. They are serialized as numbered fields 2 to
 * 9 inside one header block opened by beginHeader and closed by endHeader.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import util.ParcelWriter;

public final class DetectorOptionsParcel extends ParcelableBase {
    public static final Parcelable.Creator<DetectorOptionsParcel> CREATOR = new ParcelableCreator(11);
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;
    public int sixthValue;
    public boolean flag;
    public String text;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The block position returned here is what endHeader needs at the end, so every field
        // write below must happen before that call.
        int beginHeader = ParcelWriter.beginHeader(20293, parcel);
        int firstValue = this.firstValue;
        // Each int field gets a writeHeader call with its field number, followed by the value.
        // Fields 2 to 7 hold firstValue through sixthValue in order.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(firstValue);
        int secondValue = this.secondValue;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(secondValue);
        int thirdValue = this.thirdValue;
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(thirdValue);
        int fourthValue = this.fourthValue;
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(fourthValue);
        int fifthValue = this.fifthValue;
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(fifthValue);
        int sixthValue = this.sixthValue;
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(sixthValue);
        // The boolean goes over the wire as an int under field 8: 1 for true, 0 for false.
        int flag = this.flag ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 8, 4);
        parcel.writeInt(flag);
        // The string is written last, as field 9.
        ParcelWriter.writeString(parcel, 9, this.text);
        ParcelWriter.endHeader(beginHeader, parcel);
    }
}
