package s;

import java.util.HashMap;
import java.util.Map;

/** Supported stream combinations by camera id (d), under lock c. */
public class m_2 {
    public final Object c = new Object();
    public final Map<String, Object> d = new HashMap<>();
}
