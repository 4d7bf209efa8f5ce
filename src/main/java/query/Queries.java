/*
 * Holds one shared Queries instance; the private constructor keeps DEFAULT the only one.
 */
package query;

/** Query defaults. */
public final class Queries {
    public static final Queries DEFAULT = new Queries();

    private Queries() {
    }
}
