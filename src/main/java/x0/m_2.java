package x0;

import java.util.HashMap;

/** Map of keyed entries; its values are x0.k_2. */
public class m_2 extends HashMap<Object, Object> {
}
