/*
 * Encoder singleton whose static initializer binds RegistrationEntry 1, 2 and 3, all in
 * Mode.DEFAULT, to ModelMarker and registers each with AuthorityBuilder. reject always throws the
 * exception HashCombiner.createException makes from the value.
 */
package app.barcode.internal;

import common.HashCombiner;
import descriptor.AuthorityBuilder;
import encoding.Encoder;

public final class ThrowingThreeEntryRegistrarC implements Encoder {
    public static final ThrowingThreeEntryRegistrarC INSTANCE;

    static {
        INSTANCE = new ThrowingThreeEntryRegistrarC();
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(1, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(2, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(3, Mode.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        // The context argument is ignored; there is no normal return from this call.
        throw HashCombiner.createException(value);
    }
}
