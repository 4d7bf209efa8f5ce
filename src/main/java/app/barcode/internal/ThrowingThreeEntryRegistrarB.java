/*
 * Encoder singleton that, on class initialization, registers ModelMarker bindings for
 * RegistrationEntry 1, 2 and 3 in Mode.DEFAULT through AuthorityBuilder. Its reject method always
 * throws HashCombiner.createException's result for the value.
 */
package app.barcode.internal;

import common.HashCombiner;
import descriptor.AuthorityBuilder;
import encoding.Encoder;

public final class ThrowingThreeEntryRegistrarB implements Encoder {
    public static final ThrowingThreeEntryRegistrarB INSTANCE;

    static {
        INSTANCE = new ThrowingThreeEntryRegistrarB();
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(1, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(2, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(3, Mode.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        // The context argument is ignored, and the call never returns normally.
        throw HashCombiner.createException(value);
    }
}
