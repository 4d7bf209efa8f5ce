package loader;

import java.io.IOException;

/** A loader could not parse what it loaded. */
public class ParserError extends IOException {
    public ParserError(String message) {
        super(message);
    }
}
