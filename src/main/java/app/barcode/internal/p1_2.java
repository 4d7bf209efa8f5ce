/*
 * c writes one proto field as a key varint, (tag << 3) | wire type, followed by the payload, and a
 * collection repeats the field once per item. Any other object is encoded by encode into a
 * separate buffer so its length can be written first. encode picks an encoder by exact class,
 * trying objectEncoders, then valueEncoders, then the fallback, and that encoder calls back into c
 * for each field.
 */
package app.barcode.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/** Proto encoder context: writes the fields object encoders hand it in the proto wire format. */
public final class p1_2 implements eb.e_2 {
    private final OutputStream out;
    private final Map objectEncoders;
    private final Map valueEncoders;
    private final v9.o1_2 fallbackEncoder;

    public p1_2(OutputStream out, Map objectEncoders, Map valueEncoders, v9.o1_2 fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /** Writes value as field tag: varints, doubles, floats, strings, bytes, repeated values and nested messages. */
    @Override
    public eb.e_2 c(eb.c_2 field, Object value) throws IOException {
        if (value == null) {
            // A null value writes nothing, so the field is absent from the output.
            return this;
        }
        int tag = tag(field);
        if (value instanceof Collection) {
            for (Object item : (Collection) value) {
                c(field, item);
            }
        } else if (value instanceof Double) {
            // Double and Float are tested before Number because both are Numbers. Wire type 1
            // carries eight bytes, lowest first.
            varint((tag << 3) | 1);
            long bits = Double.doubleToLongBits((Double) value);
            for (int i = 0; i < 8; i++) {
                out.write((int) (bits >>> (8 * i)) & 0xFF);
            }
        } else if (value instanceof Float) {
            varint((tag << 3) | 5);
            int bits = Float.floatToIntBits((Float) value);
            for (int i = 0; i < 4; i++) {
                out.write((bits >>> (8 * i)) & 0xFF);
            }
        } else if (value instanceof Number || value instanceof Boolean) {
            // Booleans become 0 or 1, and negative integers are sign-extended to long, so they
            // take ten varint bytes. For example, tag 1 with value 150 writes 0x08, then 0x96
            // 0x01.
            long number = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).longValue();
            varint((tag << 3));
            varint(number);
        } else if (value instanceof CharSequence || value instanceof byte[]) {
            byte[] bytes = value instanceof byte[] ? (byte[]) value : value.toString().getBytes(StandardCharsets.UTF_8);
            varint((tag << 3) | 2);
            varint(bytes.length);
            out.write(bytes);
        } else {
            ByteArrayOutputStream nested = new ByteArrayOutputStream();
            // The nested context shares the encoder maps but writes to its own buffer, because the
            // length prefix must be known before the bytes.
            new p1_2(nested, objectEncoders, valueEncoders, fallbackEncoder).encode(value);
            varint((tag << 3) | 2);
            varint(nested.size());
            nested.writeTo(out);
        }
        return this;
    }

    /** Writes the fields of value through its encoder. */
    public void encode(Object value) throws IOException {
        eb.a_2 encoder = (eb.a_2) objectEncoders.get(value.getClass());
        if (encoder == null) {
            encoder = (eb.a_2) valueEncoders.get(value.getClass());
        }
        if (encoder == null) {
            encoder = fallbackEncoder;
        }
        encoder.a(value, this);
    }

    private void varint(long value) throws IOException {
        // A varint holds seven bits per byte, lowest group first, with the high bit set while more
        // bytes follow. For example, 300 gives 0xAC 0x02.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    /** The tag in the field's FieldTag or ModelMarker annotation. */
    private static int tag(eb.c_2 field) {
        // The first FieldTag or ModelMarker among the field's annotations decides the tag. If
        // there is neither, eb.b_2 is thrown.
        for (Object annotation : field.b.values()) {
            if (annotation instanceof FieldTag) {
                return ((FieldTag) annotation).tag();
            }
            if (annotation instanceof ModelMarker) {
                return ((ModelMarker) annotation).tag();
            }
        }
        throw new eb.b_2("No tag annotation on field " + field.a);
    }
}
