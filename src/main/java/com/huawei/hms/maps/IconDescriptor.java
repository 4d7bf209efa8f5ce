/*
 * Holds one Bitmap and makes it Parcelable by writing it as a single nested parcelable, which
 * CREATOR reads back in the same order.
 */
package com.huawei.hms.maps;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/** A marker icon: its bitmap. */
public class IconDescriptor implements Parcelable {
    private final Bitmap bitmap;

    public IconDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static final Creator<IconDescriptor> CREATOR = new Creator<IconDescriptor>() {
        @Override
        public IconDescriptor createFromParcel(Parcel in) {
            // This two-argument readParcelable overload needs API level 33 or later; a null bitmap
            // written by writeToParcel comes back as null.
            return new IconDescriptor(in.readParcelable(Bitmap.class.getClassLoader(), Bitmap.class));
        }

        @Override
        public IconDescriptor[] newArray(int size) {
            return new IconDescriptor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
    }
}
