/*
 * Singleton Encoder whose reject always throws the exception from HashCombiner.createException.
 * Class initialization registers ModelMarker entries 1 and 2 with EncodingPolicy.DEFAULT.
 */
package app.barcode.internal;

import encoding.Encoder;
import helpers.HashCombiner;
import registry.AuthorityBuilder;

public final class ThrowingRegistryCb implements Encoder {
    public static final ThrowingRegistryCb INSTANCE = new ThrowingRegistryCb();

    static {
        // These two registrations run once, when the class is first initialized.
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(1, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(2, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void reject(Object obj, Object context) {
        throw HashCombiner.createException(obj);
    }
}
