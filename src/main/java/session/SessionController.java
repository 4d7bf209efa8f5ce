package session;

import java.util.LinkedHashMap;
import java.util.Map;

/** The camera backends: each backend by its capability source (c), and the default one (d). */
public final class SessionController {
    public final Map<Object, Object> c = new LinkedHashMap<>();
    public Object d;
}
