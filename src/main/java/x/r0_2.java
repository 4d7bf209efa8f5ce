package x;

import java.util.ArrayList;
import java.util.Collection;

/** Owner of waiters f guarded by lock d. */
public class r0_2 {
    public final Object d = new Object();
    public final Collection f = new ArrayList();
}
