package ba;

/** A task. */
public class k_2 {
}
