package eb;

import java.io.IOException;

/** Encoder context: an object encoder writes each field's value under its descriptor. */
public interface e_2 {
    e_2 c(c_2 field, Object value) throws IOException;
}
