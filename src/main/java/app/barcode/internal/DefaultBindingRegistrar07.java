package app.barcode.internal;

import m3.AuthorityBuilder;
import y7.HashCombiner;

/**
 * INSTANCE is created first, then the one FieldTag descriptor, tag 1, is built.
 */
public final class DefaultBindingRegistrar07 implements eb.d_2 {

    public static final DefaultBindingRegistrar07 INSTANCE = new DefaultBindingRegistrar07();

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
