/*
 * Stateless Encoder singleton. Class loading registers three Mode.DEFAULT entries, numbered 1 to
 * 3, for ModelMarker.class through AuthorityBuilder.
 */
package app.barcode.internal;

import encoding.Encoder;
import authority.AuthorityBuilder;
import hashing.HashCombiner;

/**
 * Encoder that rejects every value it is given.
 */
public final class ThrowingRegistry4      implements Encoder {

   /**
    * Created before the static block, because static initializers run in source order.
    */
   public static final ThrowingRegistry4 INSTANCE =new ThrowingRegistry4 ();


    static {
        // Each install receives the binding built by AuthorityBuilder.bind; the steps run once, in
        // order.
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

        // The final entry, number 3.
        AuthorityBuilder.install(
                AuthorityBuilder.bind(
                        ModelMarker.class,
                        new RegistrationEntry(
                                3,
                                Mode.DEFAULT)));
    }

    /**
     * Throws what HashCombiner.unsupported builds for target; outputStream is ignored.
     */
    @Override
    public void reject(Object target, Object outputStream) {
        throw HashCombiner.unsupported(target);
    }
}
