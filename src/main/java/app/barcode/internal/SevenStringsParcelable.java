/*
 * Carries seven strings as an immutable Android Parcelable. Each string is written under its own
 * field number, 1 to 7, in constructor order. All seven writes sit between two u9.y_2 calls that
 * share the int returned by the first call.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class SevenStringsParcelable extends a9.a_2 {
    /**
     * Android rebuilds instances through this CREATOR, so the fields it reads must match the
     * numbers 1 to 7 written below.
     */
    public static final Parcelable.Creator<SevenStringsParcelable> CREATOR = new ParcelableCreator(22);
    public final String fifthValue;
    public final String firstValue;
    public final String fourthValue;
    public final String secondValue;
    public final String seventhValue;
    public final String sixthValue;
    public final String thirdValue;

    /**
     * Stores the arguments unchanged. Field numbers follow parameter position, so swapping two
     * arguments also swaps the numbers their values are written under.
     */
    public SevenStringsParcelable(String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The int returned here is passed to the final call, so every field write must stay
        // between these two calls.
        int beginObjectHeader = u9.y_2.j(20293, parcel);
        // Each field number here must stay paired with the same value that the CREATOR reads back
        // for it.
        u9.y_2.e(parcel, 1, this.firstValue);
        u9.y_2.e(parcel, 2, this.secondValue);
        u9.y_2.e(parcel, 3, this.thirdValue);
        u9.y_2.e(parcel, 4, this.fourthValue);
        u9.y_2.e(parcel, 5, this.fifthValue);
        u9.y_2.e(parcel, 6, this.sixthValue);
        u9.y_2.e(parcel, 7, this.seventhValue);
        u9.y_2.k(beginObjectHeader, parcel);
    }
}
