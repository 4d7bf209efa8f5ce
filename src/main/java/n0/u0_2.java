package n0;

/** Implementation options of a stream spec. */
public class u0_2 {
}
