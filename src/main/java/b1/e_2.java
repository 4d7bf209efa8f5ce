package b1;

import java.util.HashSet;

/**
 * Surface owner type ranked first by CompositeComparator's codec-type ordering; as a use case it
 * is the stream-sharing group whose children are in r.b.
 */
public abstract class e_2 extends app.imaging.MediaEntry {
    /** The children of the group. */
    public static final class Children {
        public final HashSet b = new HashSet();
    }

    public final Children r = new Children();
}
