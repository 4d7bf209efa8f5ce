/*
 * Singleton Encoder whose reject always throws the exception from HashCombiner.createException for
 * the object. Class initialization registers ModelMarker entries 1 to 3 with
 * EncodingPolicy.DEFAULT through AuthorityBuilder.
 */
package app.barcode.internal;

import encoding.Encoder;
import helpers.HashCombiner;
import registry.AuthorityBuilder;

public final class ThrowingRegistryD5 implements Encoder {
    public static final ThrowingRegistryD5 INSTANCE = new ThrowingRegistryD5();

    static {
        // Runs once at class initialization, after INSTANCE is built, since static initializers
        // run in textual order.
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(1, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(2, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(3, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void reject(Object obj, Object context) {
        throw HashCombiner.createException(obj);
    }
}
