package j9;

import android.os.IInterface;

/** A local object handed to a remote service as a binder. */
public interface a_2 extends IInterface {
}
