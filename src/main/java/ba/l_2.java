package ba;

/** A task completion source. */
public class l_2 {
}
