package b1;

/** Surface owner type ranked first by CompositeComparator's codec-type ordering. */
public class e_2 {
}
