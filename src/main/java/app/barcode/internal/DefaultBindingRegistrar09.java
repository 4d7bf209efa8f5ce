/*
 * Initializing the class builds descriptors for field tags 1 to 3 with the default encoding, and
 * INSTANCE is the shared eb.d_2 object.
 */
package app.barcode.internal;

import m3.AuthorityBuilder;
import y7.HashCombiner;

public final class DefaultBindingRegistrar09 implements eb.d_2 {

    /**
     * Created before the static block runs, because static initializers run in textual order.
     */
    public static final DefaultBindingRegistrar09 INSTANCE = new DefaultBindingRegistrar09();

    // Builds the field descriptors; the results are not kept.
    static {
        AuthorityBuilder.build(AuthorityBuilder.propertyMap(FieldTag.class, new FieldTagValue(1, TagEncoding.DEFAULT)));
        AuthorityBuilder.build(AuthorityBuilder.propertyMap(FieldTag.class, new FieldTagValue(2, TagEncoding.DEFAULT)));
        AuthorityBuilder.build(AuthorityBuilder.propertyMap(FieldTag.class, new FieldTagValue(3, TagEncoding.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void a(Object obj, Object obj2) {
        // The exception is built from the first argument only, and the second argument is ignored.
        throw HashCombiner.newException(obj);
    }
}
