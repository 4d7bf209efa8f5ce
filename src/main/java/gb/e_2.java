/*
 * Writes values as JSON through one JsonWriter. Method e dispatches on the runtime type and
 * recurses into collections and maps. It hands any other object to an encoder, which calls back
 * into c for each field, and c writes the field name and then the value through e. The encoder
 * maps and the null policy are fixed at construction. Output may stay buffered in the writer until
 * g flushes it.
 */
package gb;

import android.util.Base64;
import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/** JSON encoder context: writes values and the fields object encoders hand it. */
public final class e_2 implements eb.e_2 {
    public final JsonWriter b;
    private final Map objectEncoders;
    private final Map valueEncoders;
    private final Object fallbackEncoder;
    private final boolean ignoreNullValues;

    public e_2(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.b = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes value: JSON primitives as they are, lists and maps as arrays and objects, anything else through its encoder. */
    public e_2 e(Object value) throws IOException {
        // Here null is written as JSON null; only c can leave a null field out.
        if (value == null) {
            b.nullValue();
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else if (value instanceof Boolean) {
            b.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            b.value(value.toString());
        } else if (value instanceof byte[]) {
            // A byte array becomes one Base64 string with no line breaks, not an array of numbers.
            b.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Collection) {
            b.beginArray();
            for (Object item : (Collection) value) {
                e(item);
            }
            b.endArray();
        } else if (value instanceof Map) {
            b.beginObject();
            for (Object entry : ((Map) value).entrySet()) {
                Map.Entry field = (Map.Entry) entry;
                // Keys pass through String.valueOf, so a null key is written as the name "null".
                b.name(String.valueOf(field.getKey()));
                e(field.getValue());
            }
            b.endObject();
        } else if (value instanceof Enum) {
            b.value(((Enum) value).name());
        } else {
            // Lookup uses the exact class, not its supertypes: object encoders first, then value
            // encoders, then the fallback.
            eb.a_2 encoder = (eb.a_2) objectEncoders.get(value.getClass());
            if (encoder == null) {
                encoder = (eb.a_2) valueEncoders.get(value.getClass());
            }
            if (encoder == null) {
                encoder = (eb.a_2) fallbackEncoder;
            }
            // Each encoded object is wrapped in braces, and the encoder fills them by calling c
            // for every field.
            b.beginObject();
            encoder.a(value, this);
            b.endObject();
        }
        return this;
    }

    @Override
    public eb.e_2 c(eb.c_2 field, Object value) throws IOException {
        // With ignoreNullValues set, a null field is skipped entirely, name included; otherwise it
        // is written as the name followed by null.
        if (value == null && ignoreNullValues) {
            return this;
        }
        b.name(field.a);
        return e(value);
    }

    /** Ends writing: flushes what was written. */
    public void g() throws IOException {
        b.flush();
    }
}
