package collect;

/** Country groups for initial bandwidth estimates. */
public final class CountryGroupTable {
}
