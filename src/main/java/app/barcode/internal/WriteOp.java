package app.barcode.internal;

import android.os.Parcelable;

/** The frame metadata sent along with a frame to the remote detector. */
public interface WriteOp extends Parcelable {
}
