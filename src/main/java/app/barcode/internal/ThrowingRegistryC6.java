/*
 * Singleton Encoder whose reject always throws the exception HashCombiner.createException builds
 * for the object. Class initialization registers fourteen ModelMarker entries through
 * AuthorityBuilder, numbered 1 to 14, each with EncodingPolicy.DEFAULT.
 */
package app.barcode.internal;

import encoding.Encoder;
import helpers.HashCombiner;
import registry.AuthorityBuilder;

public final class ThrowingRegistryC6 implements Encoder {
    /**
     * Created before the static block below runs, because static initializers execute in textual
     * order.
     */
    public static final ThrowingRegistryC6 INSTANCE = new ThrowingRegistryC6();

    static {
        // The entries run from 1 to 14 with no gaps, all under ModelMarker and the same default
        // policy. Each register call takes one entry built by AuthorityBuilder.entry. The block
        // runs once, when the class is first initialized.
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(1, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(2, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(3, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(4, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(5, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(6, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(7, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(8, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(9, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(10, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(11, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(12, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(13, EncodingPolicy.DEFAULT)));
        AuthorityBuilder.register(AuthorityBuilder.entry(ModelMarker.class, new RegistrationEntry(14, EncodingPolicy.DEFAULT)));
    }

    /**
     * Whatever object is passed, this method never returns normally; the context argument is
     * ignored.
     */
    @Override
    public final void reject(Object obj, Object context) {
        throw HashCombiner.createException(obj);
    }
}
