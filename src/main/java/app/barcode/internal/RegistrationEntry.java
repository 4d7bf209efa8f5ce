/*
 * Acts as a ModelMarker annotation instance, so code that scans a field's annotations, such as
 * p1_2.tag, can read its tag. Its identity rests on the tag alone.
 */
package app.barcode.internal;

import java.lang.annotation.Annotation;

/** A ModelMarker instance: field tag plus its integer encoding, following the Annotation contract. */
public final class RegistrationEntry implements ModelMarker {
    private final int tag;
    private final Enum<?> encoding;

    public RegistrationEntry(int tag, Enum<?> encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    public Enum<?> encoding() {
        return encoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ModelMarker.class;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality ignores encoding, so entries with the same tag but different encodings are
        // equal, and each also matches any ModelMarker with that tag. hashCode uses only tag as
        // well, so the two stay consistent.
        return obj == this || (obj instanceof ModelMarker && ((ModelMarker) obj).tag() == tag);
    }

    @Override
    public int hashCode() {
        // Annotation contract: (127 * "tag".hashCode()) ^ value.
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        return "@" + ModelMarker.class.getName() + "(tag=" + tag + ")";
    }
}
