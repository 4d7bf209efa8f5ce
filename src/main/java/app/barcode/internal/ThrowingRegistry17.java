/*
 * Stateless Encoder singleton. Loading the class registers a single Mode.DEFAULT entry for
 * ModelMarker.class.
 */
package app.barcode.internal;

import encoding.Encoder;
import authority.AuthorityBuilder;
import hashing.HashCombiner;

/**
 * Encoder that rejects every value it is given.
 */
public final class ThrowingRegistry17      implements Encoder {

   public static final ThrowingRegistry17 INSTANCE =new ThrowingRegistry17 ();

    static {
        // Runs once, after INSTANCE is assigned.
        AuthorityBuilder.install(
                AuthorityBuilder.bind(
                        ModelMarker.class,
                        new RegistrationEntry(
                                1,
                              Mode.DEFAULT)));
    }

    /**
     * Throws HashCombiner.unsupported for target; outputStream is ignored.
     */
    @Override
    public void reject(Object target, Object outputStream) {
        throw HashCombiner.unsupported(target);
    }
}
