package app.barcode.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/** The log-request encoder config: the table of log-proto encoders, shared as c. */
public final class ei {
    /** Takes an encoder for a type. */
    public interface Registry {
        void a(Class type, eb.a_2 encoder);
    }

    public static ei c;

    /** The log-proto encoders, by type. */
    public final Map encoders = new LinkedHashMap();

    /** Creates the shared instance once. */
    public static synchronized void b() {
        if (c == null) {
            c = new ei();
        }
    }

    /** Adds an encoder for type to the table. */
    public synchronized void register(Class type, eb.a_2 encoder) {
        encoders.put(type, encoder);
    }

    /** Hands every encoder of the table to registry. */
    public synchronized void a(Registry registry) {
        for (Object entry : encoders.entrySet()) {
            Map.Entry typeAndEncoder = (Map.Entry) entry;
            registry.a((Class) typeAndEncoder.getKey(), (eb.a_2) typeAndEncoder.getValue());
        }
    }
}
