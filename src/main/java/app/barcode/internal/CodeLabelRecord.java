/*
 * Parcelable record holding an int code and three strings. It is written to a Parcel as one block
 * whose fields carry ids 1 to 4, in declaration order.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;
import parcelable.ParcelableBase;
import util.ParcelWriter;

public final class CodeLabelRecord extends ParcelableBase {

    /**
     * Shares RecordCreator with the coordinate record; the argument 20 is what distinguishes the
     * two.
     */
    public static final Parcelable.Creator<CodeLabelRecord> CREATOR = new RecordCreator(20);

    public final int code;
    
    public final String label;
    
    public final String detail;
    
    public final String extra;

    /**
     * The parameters display and description are stored as label and detail.
     */
    public CodeLabelRecord(int code, String display, String description, String extra) {
        this.code = code;
        this.label = display;
        this.detail = description;
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int begin = ParcelWriter.beginBlock(20293, dest);
        // This tag for field 1 pairs with the int written directly after it; the strings get their
        // own tagged writes.
        ParcelWriter.writeTag(dest, 1, 4);
        dest.writeInt(code);
        ParcelWriter.writeText(dest, 2, label);
        ParcelWriter.writeText(dest, 3, detail);
        ParcelWriter.writeText(dest, 4, extra);
        // Closes the block using the start position that beginBlock returned, so the two calls
        // must stay paired around all field writes.
        ParcelWriter.endBlock(begin, dest);
    }

}
