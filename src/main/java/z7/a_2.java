package z7;

import android.app.Application;

/** Reads a permission status. */
public interface a_2 {
    /** The permission status of requestCode in application. */
    v7.c_2 a(Application application, int requestCode);
}
