package app.barcode.internal;

import m3.AuthorityBuilder;
import y7.HashCombiner;

/**
 * One descriptor, tag 1; a throws on every call and ignores obj2.
 */
public final class DefaultBindingRegistrar23 implements eb.d_2 {

    public static final DefaultBindingRegistrar23 INSTANCE = new DefaultBindingRegistrar23();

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
