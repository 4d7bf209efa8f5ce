/*
 * Stateless Encoder singleton. Class loading registers four Mode.DEFAULT entries, numbered 1 to 4,
 * for ModelMarker.class through AuthorityBuilder.
 */
package app.barcode.internal;

import encoding.Encoder;
import authority.AuthorityBuilder;
import hashing.HashCombiner;

/**
 * Encoder that rejects every value it is given.
 */
public final class ThrowingRegistry19  implements Encoder {

   /**
    * Assigned before the registrations run, since static initializers execute in source order.
    */
   public static final ThrowingRegistry19 INSTANCE =new ThrowingRegistry19 ();


    static {
        // Every step wraps a RegistrationEntry with AuthorityBuilder.bind and passes it to
        // install.
        AuthorityBuilder.install(
                AuthorityBuilder.bind(
                        ModelMarker.class,
                        new RegistrationEntry(
                                1,
                              Mode.DEFAULT)));

        AuthorityBuilder.install(
                AuthorityBuilder.bind(
                        ModelMarker.class,
                        new RegistrationEntry(
                                2,
                               Mode.DEFAULT)));

        // The entries go in strictly in ascending number order.
        AuthorityBuilder.install(
                AuthorityBuilder.bind(
                        ModelMarker.class,
                        new RegistrationEntry(
                                3,
                                Mode.DEFAULT)));
        // The last entry, number 4.
        AuthorityBuilder.install(
                AuthorityBuilder.bind(
                        ModelMarker.class,
                        new RegistrationEntry(
                                4,
                            Mode.DEFAULT)));
    }

    /**
     * Throws the result of HashCombiner.unsupported for target; outputStream is unused.
     */
    @Override
    public void reject(Object target, Object outputStream) {
        throw HashCombiner.unsupported(target);
    }
}
