/*
 * Singleton Encoder whose reject always throws the exception from HashCombiner.createException for
 * the object. Class initialization registers ModelMarker entries 1 to 4 with
 * EncodingPolicy.DEFAULT through AuthorityBuilder.
 */
package app.barcode.internal;

import encoding.Encoder;
import helpers.HashCombiner;
import registry.AuthorityBuilder;

public final class ThrowingRegistryC7 implements Encoder {
    public static final ThrowingRegistryC7 INSTANCE = new ThrowingRegistryC7();

    static {
        // Runs once at class initialization, after INSTANCE exists. The four entries are numbered
        // 1 to 4 in order.
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(1, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(2, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(3, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(4, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void reject(Object obj, Object context) {
        throw HashCombiner.createException(obj);
    }
}
