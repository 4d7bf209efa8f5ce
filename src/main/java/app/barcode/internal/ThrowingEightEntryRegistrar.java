/*
 * Encoder singleton whose static initializer binds eight RegistrationEntry objects, numbered 1
 * through 8 and all in Mode.DEFAULT, to ModelMarker and registers each with AuthorityBuilder. Its
 * only behaviour is reject, which always throws the exception that HashCombiner.createException
 * builds from the value.
 */
package app.barcode.internal;

import common.HashCombiner;
import descriptor.AuthorityBuilder;
import encoding.Encoder;

public final class ThrowingEightEntryRegistrar implements Encoder {
    public static final ThrowingEightEntryRegistrar INSTANCE;

    static {
        INSTANCE = new ThrowingEightEntryRegistrar();
        // These registrations run once, when the class is first initialized, for example on the
        // first read of INSTANCE.
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(1, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(2, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(3, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(4, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(5, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(6, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(7, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(8, Mode.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        // Never returns normally, and the context argument is not used.
        throw HashCombiner.createException(value);
    }
}
