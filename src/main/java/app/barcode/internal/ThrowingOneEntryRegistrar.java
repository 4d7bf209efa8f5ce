/*
 * Encoder singleton that registers one ModelMarker binding, with entry 1 in Mode.DEFAULT, when the
 * class initializes. Its reject always throws HashCombiner's exception for the value.
 */
package app.barcode.internal;

import common.HashCombiner;
import descriptor.AuthorityBuilder;
import encoding.Encoder;

public final class ThrowingOneEntryRegistrar implements Encoder {
    public static final ThrowingOneEntryRegistrar INSTANCE;

    static {
        INSTANCE = new ThrowingOneEntryRegistrar();
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(1, Mode.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        throw HashCombiner.createException(value);
    }
}
