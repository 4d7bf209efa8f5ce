/*
 * Encoder singleton whose static initializer registers four ModelMarker bindings through
 * AuthorityBuilder, with RegistrationEntry numbers 1 to 4 in Mode.DEFAULT. reject always throws
 * the exception HashCombiner.createException builds from the value.
 */
package app.barcode.internal;

import common.HashCombiner;
import descriptor.AuthorityBuilder;
import encoding.Encoder;

public final class ThrowingFourEntryRegistrar implements Encoder {
    public static final ThrowingFourEntryRegistrar INSTANCE;

    static {
        INSTANCE = new ThrowingFourEntryRegistrar();
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(1, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(2, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(3, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(4, Mode.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        // The context argument is ignored, and the call never returns normally.
        throw HashCombiner.createException(value);
    }
}
