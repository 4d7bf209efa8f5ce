/*
 * Encoder singleton whose static initializer binds RegistrationEntry 1 and 2, in Mode.DEFAULT, to
 * ModelMarker and registers both with AuthorityBuilder. reject always throws
 * HashCombiner.createException's result for the value.
 */
package app.barcode.internal;

import common.HashCombiner;
import descriptor.AuthorityBuilder;
import encoding.Encoder;

public final class ThrowingTwoEntryRegistrarC implements Encoder {
    public static final ThrowingTwoEntryRegistrarC INSTANCE;

    static {
        INSTANCE = new ThrowingTwoEntryRegistrarC();
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(1, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(2, Mode.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        // The context argument is ignored, and this call always ends by throwing.
        throw HashCombiner.createException(value);
    }
}
