package app.barcode.internal;

/**
 * The empty immutable list that subList and the shared empty iterator use. It is its own instance:
 * AbstractImmutableList's class init reads it, which may happen while ImmutableObjectList.EMPTY is
 * not yet set.
 */
public final class ImmutableEmptyList {
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(0, new Object[0]);

    private ImmutableEmptyList() {
    }
}
