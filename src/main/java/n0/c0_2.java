package n0;

/** Stream info a config merge starts from. */
public class c0_2 {
}
