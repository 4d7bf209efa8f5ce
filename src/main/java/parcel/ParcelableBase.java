package parcel;

/** The safe-parcel record base under this package's name (see a9.a_2). */
public abstract class ParcelableBase extends a9.a_2 {
}
