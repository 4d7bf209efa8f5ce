package app.imaging;

/** Surface owner type ranked first by CompositeComparator's codec-type ordering. */
public final class n1 {
}
