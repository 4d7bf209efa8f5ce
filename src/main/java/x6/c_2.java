package x6;

/** An element of the built array. */
public class c_2 {
}
