package app.dispatch;

/** Owner handed to CompositeComparator's codec-type ordering (only null-checked there). */
public final class p0_2 {
}
