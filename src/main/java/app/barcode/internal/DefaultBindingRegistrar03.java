/*
 * Initializing the class builds descriptors for field tags 1 to 5 with the default encoding, and
 * INSTANCE is the shared eb.d_2 object.
 */
package app.barcode.internal;

import m3.AuthorityBuilder;
import y7.HashCombiner;

public final class DefaultBindingRegistrar03 implements eb.d_2 {

    /**
     * Static initializers run in textual order, so INSTANCE exists before the five descriptor
     * calls, and all of them run once on first initialization.
     */
    public static final DefaultBindingRegistrar03 INSTANCE = new DefaultBindingRegistrar03();

    // Builds the field descriptors; the results are not kept.
    static {
        AuthorityBuilder.build(AuthorityBuilder.propertyMap(FieldTag.class, new FieldTagValue(1, TagEncoding.DEFAULT)));
        AuthorityBuilder.build(AuthorityBuilder.propertyMap(FieldTag.class, new FieldTagValue(2, TagEncoding.DEFAULT)));
        AuthorityBuilder.build(AuthorityBuilder.propertyMap(FieldTag.class, new FieldTagValue(3, TagEncoding.DEFAULT)));
        AuthorityBuilder.build(AuthorityBuilder.propertyMap(FieldTag.class, new FieldTagValue(4, TagEncoding.DEFAULT)));
        AuthorityBuilder.build(AuthorityBuilder.propertyMap(FieldTag.class, new FieldTagValue(5, TagEncoding.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void a(Object obj, Object obj2) {
        // The exception comes from HashCombiner.newException on the first argument. The second
        // argument is never read.
        throw HashCombiner.newException(obj);
    }
}
