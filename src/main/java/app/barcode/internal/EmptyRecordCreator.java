/*
 * Rebuilds records that keep no data: createFromParcel steps over every field so the read position
 * ends past the record, then returns a new empty instance.
 */
package app.barcode.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/** Creator of a record that keeps no fields: reads its object header and skips every field. */
final class EmptyRecordCreator<T> implements Parcelable.Creator<T> {
    private final Supplier<T> factory;
    private final IntFunction<T[]> arrays;

    EmptyRecordCreator(Supplier<T> factory, IntFunction<T[]> arrays) {
        this.factory = factory;
        this.arrays = arrays;
    }

    @Override
    public T createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.begin(parcel);
        while (parcel.dataPosition() < end) {
            // Each field header is read first and then handed to skip, whatever the field's id.
            SafeParcelReader.skip(parcel, parcel.readInt());
        }
        SafeParcelReader.end(parcel, end);
        return factory.get();
    }

    @Override
    public T[] newArray(int size) {
        return arrays.apply(size);
    }
}
