/*
 * Encoder singleton that registers three ModelMarker bindings, entries 1 to 3 in Mode.DEFAULT, via
 * AuthorityBuilder when the class is first initialized. Its reject always throws what
 * HashCombiner.createException builds from the value.
 */
package app.barcode.internal;

import common.HashCombiner;
import descriptor.AuthorityBuilder;
import encoding.Encoder;

public final class ThrowingThreeEntryRegistrarD implements Encoder {
    public static final ThrowingThreeEntryRegistrarD INSTANCE;

    static {
        INSTANCE = new ThrowingThreeEntryRegistrarD();
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(1, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(2, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(3, Mode.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        // The context argument plays no part, and this never returns normally.
        throw HashCombiner.createException(value);
    }
}
