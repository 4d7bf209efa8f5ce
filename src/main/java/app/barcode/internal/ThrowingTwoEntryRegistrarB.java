/*
 * Encoder singleton that registers ModelMarker bindings for entries 1 and 2 in Mode.DEFAULT
 * through AuthorityBuilder at class initialization. Its reject always throws the exception
 * HashCombiner builds from the value.
 */
package app.barcode.internal;

import common.HashCombiner;
import descriptor.AuthorityBuilder;
import encoding.Encoder;

public final class ThrowingTwoEntryRegistrarB implements Encoder {
    public static final ThrowingTwoEntryRegistrarB INSTANCE;

    static {
        INSTANCE = new ThrowingTwoEntryRegistrarB();
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(1, Mode.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.bind(ModelMarker.class, new RegistrationEntry(2, Mode.DEFAULT)));
    }

    @Override
    public final void reject(Object value, Object context) {
        // The context argument is not used, and there is no normal return.
        throw HashCombiner.createException(value);
    }
}
