/*
 * Shared encoder that writes a KeyHolder's key to the context under the "format" descriptor built
 * once at class setup.
 */
package app.barcode.internal;

import java.io.IOException;

public final class FormatEncoder implements eb.d_2 {
    public static final FormatEncoder INSTANCE;
    public static final eb.c_2 FORMAT_KEY;

    @Override
    public void a(Object value, Object context) throws IOException {
        // Any value that is not a KeyHolder fails here with ClassCastException.
        KeyHolder keyHolder = (KeyHolder) value;
        ((eb.e_2) context).c(FORMAT_KEY, keyHolder.key);
    }

    static {
        INSTANCE = new FormatEncoder();
        FORMAT_KEY = new eb.c_2("format", m3.t_2.s(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(1, Visibility.DEFAULT))));
    }

}
