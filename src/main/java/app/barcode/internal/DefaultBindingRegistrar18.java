package app.barcode.internal;

import m3.AuthorityBuilder;
import y7.HashCombiner;

/**
 * INSTANCE is assigned first, then the single tag 1 descriptor is built.
 */
public final class DefaultBindingRegistrar18 implements eb.d_2 {

    public static final DefaultBindingRegistrar18 INSTANCE = new DefaultBindingRegistrar18();

    // Builds the field descriptor; the result is not kept.
    static {
        AuthorityBuilder.build(AuthorityBuilder.propertyMap(FieldTag.class, new FieldTagValue(1, TagEncoding.DEFAULT)));
    }

    // Always throws.
    @Override
    public final void a(Object obj, Object obj2) {
        throw HashCombiner.newException(obj);
    }
}
