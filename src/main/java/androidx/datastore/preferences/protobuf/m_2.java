package androidx.datastore.preferences.protobuf;

import java.io.IOException;

/** A manifest stayed stale after every retry, or a wrapped failure. */
public class m_2 extends IOException {
    public m_2() {
    }

    public m_2(Throwable cause) {
        super(cause);
    }
}
