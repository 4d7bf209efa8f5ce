package n0;

/** A merged config. */
public class q2_2 {
}
