/*
 * Initializing the class builds descriptors for field tags 1 and 2, and INSTANCE is the shared
 * eb.d_2 object.
 */
package app.barcode.internal;

import m3.AuthorityBuilder;
import y7.HashCombiner;

public final class DefaultBindingRegistrar06 implements eb.d_2 {

    /**
     * Created before the static block, and both run once.
     */
    public static final DefaultBindingRegistrar06 INSTANCE = new DefaultBindingRegistrar06();

    // Builds the field descriptors; the results are not kept.
    static {
        AuthorityBuilder.build(AuthorityBuilder.propertyMap(FieldTag.class, new FieldTagValue(1, TagEncoding.DEFAULT)));
        AuthorityBuilder.build(AuthorityBuilder.propertyMap(FieldTag.class, new FieldTagValue(2, TagEncoding.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void a(Object obj, Object obj2) {
        // Built from the first argument, and the second argument is ignored.
        throw HashCombiner.newException(obj);
    }
}
