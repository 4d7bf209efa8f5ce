package ga;

/** A layout binding. */
public class b1_2 {
}
