package p3;

/** Weight of an item; CompositeComparator id 1 sorts the higher weight first. */
public interface v_2 {
    int c(Object item);
}
