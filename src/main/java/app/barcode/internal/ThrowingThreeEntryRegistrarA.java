/*
 * Encoder singleton whose static initializer registers three ModelMarker bindings with
 * AuthorityBuilder, with RegistrationEntry numbers 1 to 3 in Mode.DEFAULT. reject always throws
 * the exception from HashCombiner.createException for the value.
 */
package app.barcode.internal;

import common.HashCombiner;
import descriptor.AuthorityBuilder;
import encoding.Encoder;

public final class ThrowingThreeEntryRegistrarA implements Encoder {
    public static final ThrowingThreeEntryRegistrarA INSTANCE;

    static {
        INSTANCE = new ThrowingThreeEntryRegistrarA();
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(1, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(2, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(3, Mode.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        // The context argument is unused, and this never returns normally.
        throw HashCombiner.createException(value);
    }
}
