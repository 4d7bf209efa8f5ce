package x;

import java.util.ArrayList;
import java.util.Collection;

/** Owner of jobs w guarded by lock k. */
public class u1_2 {
    public final Object k = new Object();
    public final Collection w = new ArrayList();
}
