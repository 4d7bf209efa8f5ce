package eb;

import java.io.IOException;

/** Object encoder: writes value into the encoder context. */
public interface a_2 {
    void a(Object value, Object context) throws IOException;
}
