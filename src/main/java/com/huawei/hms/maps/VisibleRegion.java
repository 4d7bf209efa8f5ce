package com.huawei.hms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.map.mapapi.model.LatLng;

import java.util.Locale;

/**
 * The order in writeToParcel and createFromParcel must match: nearLeft, nearRight, farLeft,
 * farRight, latLngBounds.
 */
public class VisibleRegion implements Parcelable {

    public static final Creator<VisibleRegion> CREATOR = new Creator<VisibleRegion>() {

        /**
         * Create a `VisibleRegion` object using binary data.
         * @param mParcel `Parcel` of the binary data in the `VisibleRegion` object.
         * @return The `VisibleRegion` object created.
         */
        @Override
        public VisibleRegion createFromParcel(Parcel mParcel) {
            // A null parcel gives the same all-NaN region as the no-argument constructor.
            if (null == mParcel) {
                LatLng nearLeft = new LatLng(Double.NaN, Double.NaN);
                LatLng nearRight = new LatLng(Double.NaN, Double.NaN);
                LatLng farLeft = new LatLng(Double.NaN, Double.NaN);
                LatLng farRight = new LatLng(Double.NaN, Double.NaN);
                bfc latLngBounds = new bfc(new LatLng(Double.NaN, Double.NaN),
                    new LatLng(Double.NaN, Double.NaN));
                return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, latLngBounds);
            }
            LatLng nearLeft = mParcel.readParcelable(LatLng.class.getClassLoader());
            LatLng nearRight = mParcel.readParcelable(LatLng.class.getClassLoader());
            LatLng farLeft = mParcel.readParcelable(LatLng.class.getClassLoader());
            LatLng farRight = mParcel.readParcelable(LatLng.class.getClassLoader());
            bfc latLngBounds = mParcel.readParcelable(bfc.class.getClassLoader());

            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, latLngBounds);
        }

        @Override
        public VisibleRegion[] newArray(int size) {
            // A negative size gives an empty array instead of throwing NegativeArraySizeException.
            if (size < 0) {
                return new VisibleRegion[0];
            }
            return new VisibleRegion[size];
        }
    };
    // Nearest geographic location of a visible screen point near the lower left corner
    public final LatLng nearLeft;

    // Nearest geographic location of a visible screen point near the lower right corner
    public final LatLng nearRight;

    // Nearest geographic location of a visible screen point near the top left corner
    public final LatLng farLeft;

    // Nearest geographic location of a visible screen point near the top right corner
    public final LatLng farRight;

    // Minimum latitude and longitude rectangle
    public final bfc latLngBounds;

    /**
     * Constructor of the default `VisibleRegion` object with all data set to `NaN`
     */
    public VisibleRegion() {
        this(new LatLng(Double.NaN, Double.NaN), new LatLng(Double.NaN, Double.NaN),
            new LatLng(Double.NaN, Double.NaN), new LatLng(Double.NaN, Double.NaN),
            new bfc(new LatLng(Double.NaN, Double.NaN), new LatLng(Double.NaN, Double.NaN)));
    }


    /**
     * Constructor of a `VisibleRegion` object with input parameters.
     */
    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft,
        LatLng farRight, bfc latLngBounds) {
        // The values are stored as given, with no null checks. equals and hashCode call methods on
        // every field.
        this.farLeft = farLeft;
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    /**
     *
     * @return Whether any special objects are included in the binary data in the `VisibleRegion` object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Override the comparison method and compare `VisibleRegion` objects. Specifically, compare the
     * locations of the four corners and the bounds of two `VisibleRegion` objects.
     * @param o `Object` to be compared.
     * @return Flag indicating whether the objects are equal.
     */
    @Override
    public boolean equals(Object o) {
        // All five fields are compared, the same fields hashCode combines, so equal objects hash
        // equally.
        if (this == o) {
            return true;
        }
        if (!(o instanceof VisibleRegion)) {
            return false;
        }
        VisibleRegion that = (VisibleRegion) o;
        boolean farPoints = farLeft.equals(that.farLeft)
            && farRight.equals(that.farRight);
        boolean nearPoints = nearLeft.equals(that.nearLeft)
            && nearRight.equals(that.nearRight) && latLngBounds.equals(that.latLngBounds);
        return farPoints && nearPoints;
    }

    /**
     * Override the hash code method and generate the hash code of a `VisibleRegion` object using all
     * important fields in the object.
     * @return Hash code of the `VisibleRegion` object.
     */
    @Override
    public int hashCode() {
        // Each field is folded in with a factor of 31, so the same corners in a different order
        // give a different hash.
        int result = farLeft.hashCode();
        result = 31 * result + nearLeft.hashCode();
        result = 31 * result + nearRight.hashCode();
        result = 31 * result + farRight.hashCode();
        result = 31 * result + latLngBounds.hashCode();
        return result;
    }

    /**
     * Override the string conversion method and convert all important fields in a `VisibleRegion` object
     * into a `String`
     * @return `VisibleRegion` object converted to a `String`.
     */
    @Override
    public String toString() {
        Locale locale = Locale.ENGLISH;
        return "nearLeft=" + nearLeft + ","
            + "nearRight=" + nearRight + ","
            + "farLeft=" + farLeft + ","
            + "farRight=" + farRight + ","
            + "latLngBounds=" + latLngBounds;
    }

    /**
     * Write the data in the `VisibleRegion` object to a `Parcel`.
     * @param mParcel `Parcel` object to which the binary data is written.
     * @param mFlags Flag indicating how the object is written, passed on to each written field.
     */
    @Override
    public void writeToParcel(Parcel mParcel, int mFlags) {
        // A null parcel writes nothing.
        if (null == mParcel) {
            return;
        }
        mParcel.writeParcelable(nearLeft, mFlags);
        mParcel.writeParcelable(nearRight, mFlags);
        mParcel.writeParcelable(farLeft, mFlags);
        mParcel.writeParcelable(farRight, mFlags);
        mParcel.writeParcelable(latLngBounds, mFlags);
    }
}
