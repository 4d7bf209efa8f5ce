/*
 * Stateless Encoder singleton. Class loading registers two Mode.DEFAULT entries, numbered 1 and 2,
 * for ModelMarker.class through AuthorityBuilder.
 */
package app.barcode.internal;

import encoding.Encoder;
import authority.AuthorityBuilder;
import hashing.HashCombiner;

/**
 * Encoder that rejects every value it is given.
 */
public final class ThrowingRegistry7   implements Encoder {

   /**
    * Assigned before the static block runs, since static initializers execute in order.
    */
   public static final ThrowingRegistry7 INSTANCE =new ThrowingRegistry7 ();


    static {
        // Each install takes the binding that AuthorityBuilder.bind returns.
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
    }

    /**
     * Throws the result of HashCombiner.unsupported for target; outputStream is ignored.
     */
    @Override
    public void reject(Object target, Object outputStream) {
        throw HashCombiner.unsupported(target);
    }
}
