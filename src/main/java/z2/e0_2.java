package z2;

import java.io.IOException;

/** A parse failure of media data (ParserException). */
public final class e0_2 extends IOException {
    public e0_2(String message) {
        super(message);
    }
}
