package n0;

/** Where a config's options come from. */
public class e2_2 {
}
