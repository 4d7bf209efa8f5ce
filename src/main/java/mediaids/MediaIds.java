/*
 * Holds the UNSET_UUID constant; the class cannot be instantiated.
 */
package mediaids;

import java.util.UUID;

/** Well-known media ids. */
public final class MediaIds {
    public static final UUID UNSET_UUID = new UUID(0L, 0L);

    private MediaIds() {
    }
}
