package app.barcode.internal;

import m3.AuthorityBuilder;
import y7.HashCombiner;

/**
 * Only INSTANCE is exposed; every call to a throws, built from obj.
 */
public final class DefaultBindingRegistrar20 implements eb.d_2 {

    public static final DefaultBindingRegistrar20 INSTANCE = new DefaultBindingRegistrar20();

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
