package u9;

import java.nio.MappedByteBuffer;

/** Reads the emoji metadata list; the mapped font buffer is its source. */
public final class fc {
    private fc() {
    }

    public static Object a(MappedByteBuffer buffer) {
        return buffer.asReadOnlyBuffer();
    }
}
