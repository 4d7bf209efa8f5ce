package parsing;

import java.io.IOException;

/** Loaded data could not be parsed. */
public class LoadFailure extends IOException {
    public LoadFailure(String message) {
        super(message);
    }
}
