/*
 * Encoder singleton whose static initializer registers two ModelMarker bindings with
 * AuthorityBuilder, RegistrationEntry 1 and 2 in Mode.DEFAULT. reject always throws
 * HashCombiner.createException's exception for the value.
 */
package app.barcode.internal;

import common.HashCombiner;
import descriptor.AuthorityBuilder;
import encoding.Encoder;

public final class ThrowingTwoEntryRegistrarA implements Encoder {
    public static final ThrowingTwoEntryRegistrarA INSTANCE;

    static {
        INSTANCE = new ThrowingTwoEntryRegistrarA();
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(1, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(2, Mode.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        // The context argument is ignored, and the call never returns normally.
        throw HashCombiner.createException(value);
    }
}
