package registry;

import java.util.Map;

/** The encoder tables' property-map helpers under this package's names (see m3.t_2). */
public final class AuthorityBuilder {
    private AuthorityBuilder() {
    }

    public static Map entry(Class type, Object annotation) {
        return m3.t_2.q(type, annotation);
    }

    public static Map register(Map map) {
        return m3.t_2.s(map);
    }
}
