/*
 * Adapts one captured value into a Kotlin one-argument function whose behaviour is chosen by kind.
 * Only kind 8 is handled, and every other kind throws IllegalArgumentException. For kind 8 the
 * captured value is a base URL string and the argument a relative URI string: invoke resolves the
 * URI against the base, reads the whole stream and returns the bytes in a direct ByteBuffer.
 */
package app.camera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function1;

/** A one-argument function holding one captured value; kind picks which. */
public final class LoadConfig implements Function1<Object, Object> {
    public final Object captured;
    public final int kind;

    public LoadConfig(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 8: {
                // glTF resource resolver: the uri is read relative to the model's URL into a direct
                // buffer.
                try (InputStream in = new URL(new URL((String) captured), (String) arg).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        out.write(chunk, 0, n);
                    }
                    byte[] bytes = out.toByteArray();
                    ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
                    buffer.put(bytes);
                    // flip sets the limit to the byte count and the position to 0; without it the
                    // caller would see no remaining bytes.
                    buffer.flip();
                    return buffer;
                } catch (IOException e) {
                    // An I/O failure is rethrown unchecked, because invoke cannot declare
                    // IOException.
                    throw new UncheckedIOException(e);
                }
            }
            default:
                throw new IllegalArgumentException("LoadConfig kind " + kind);
        }
    }
}
