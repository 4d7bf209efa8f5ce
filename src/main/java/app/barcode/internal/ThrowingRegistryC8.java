/*
 * Singleton Encoder whose reject always throws the exception from HashCombiner.createException.
 * Class initialization registers one ModelMarker entry, number 1, with EncodingPolicy.DEFAULT.
 */
package app.barcode.internal;

import encoding.Encoder;
import helpers.HashCombiner;
import registry.AuthorityBuilder;

public final class ThrowingRegistryC8 implements Encoder {
    public static final ThrowingRegistryC8 INSTANCE = new ThrowingRegistryC8();

    static {
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(1, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void reject(Object obj, Object context) {
        throw HashCombiner.createException(obj);
    }
}
