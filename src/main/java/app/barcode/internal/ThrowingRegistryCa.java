/*
 * Singleton Encoder whose reject always throws the exception from HashCombiner.createException.
 * Class initialization registers ModelMarker entries 3, 4 and 5 with EncodingPolicy.DEFAULT
 * through AuthorityBuilder.
 */
package app.barcode.internal;

import encoding.Encoder;
import helpers.HashCombiner;
import registry.AuthorityBuilder;

public final class ThrowingRegistryCa implements Encoder {
    public static final ThrowingRegistryCa INSTANCE = new ThrowingRegistryCa();

    static {
        // Numbering starts at 3 here, not 1, and the block runs once at class initialization.
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(3, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(4, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(5, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void reject(Object obj, Object context) {
        throw HashCombiner.createException(obj);
    }
}
