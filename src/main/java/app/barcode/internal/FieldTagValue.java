/*
 * Stands in for a FieldTag annotation at runtime; the encoding it carries is reachable only
 * through encoding().
 */
package app.barcode.internal;

import java.lang.annotation.Annotation;

/** A FieldTag instance: field tag plus its integer encoding, following the Annotation contract. */
public final class FieldTagValue implements FieldTag {
    private final int tag;
    private final TagEncoding encoding;

    public FieldTagValue(int tag, TagEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    public TagEncoding encoding() {
        return encoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return FieldTag.class;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the tag is compared, against any FieldTag, so two values that differ only in
        // encoding are equal.
        return obj == this || (obj instanceof FieldTag && ((FieldTag) obj).tag() == tag);
    }

    @Override
    public int hashCode() {
        // Annotation hash rule: 127 times the member name's hash, XOR the int value's own hash,
        // which is the int itself.
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        return "@" + FieldTag.class.getName() + "(tag=" + tag + ")";
    }
}
