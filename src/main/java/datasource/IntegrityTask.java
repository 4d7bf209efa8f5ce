package datasource;

import java.io.IOException;

/** Loaded data failed its integrity check. */
public class IntegrityTask extends IOException {
    public IntegrityTask(String message) {
        super(message);
    }
}
