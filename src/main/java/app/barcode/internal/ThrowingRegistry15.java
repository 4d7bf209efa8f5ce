/*
 * Stateless Encoder singleton. Class loading registers five Mode.DEFAULT entries, numbered 1 to 5,
 * for ModelMarker.class through AuthorityBuilder.
 */
package app.barcode.internal;

import encoding.Encoder;
import authority.AuthorityBuilder;
import hashing.HashCombiner;

/**
 * Encoder that rejects every value it is given.
 */
public final class ThrowingRegistry15      implements Encoder {

   /**
    * Created before the static block, because static initializers run in source order.
    */
   public static final ThrowingRegistry15 INSTANCE =new ThrowingRegistry15 ();


    static {
        // Each step binds a RegistrationEntry to ModelMarker.class with AuthorityBuilder.bind and
        // hands the result to install.
        AuthorityBuilder.install(
                AuthorityBuilder.bind(
                        ModelMarker.class,
                        new RegistrationEntry(
                                1,
                              Mode.DEFAULT)));

        // The entries are installed strictly in ascending number order.
        AuthorityBuilder.install(
                AuthorityBuilder.bind(
                        ModelMarker.class,
                        new RegistrationEntry(
                                2,
                               Mode.DEFAULT)));

        // Entry 3 uses the same class and mode as the others.
        AuthorityBuilder.install(
                AuthorityBuilder.bind(
                        ModelMarker.class,
                        new RegistrationEntry(
                                3,
                                Mode.DEFAULT)));
        AuthorityBuilder.install(
                AuthorityBuilder.bind(
                        ModelMarker.class,
                        new RegistrationEntry(
                                4,
                                Mode.DEFAULT)));

        // The last of the five entries.
        AuthorityBuilder.install(
                AuthorityBuilder.bind(
                        ModelMarker.class,
                        new RegistrationEntry(
                                5,
                                Mode.DEFAULT)));
    }

    /**
     * Throws what HashCombiner.unsupported builds for target; outputStream is not used.
     */
    @Override
    public void reject(Object target, Object outputStream) {
        throw HashCombiner.unsupported(target);
    }
}
