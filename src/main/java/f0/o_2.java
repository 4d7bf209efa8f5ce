package f0;

/** Font-request helper handed to the loader. */
public class o_2 {
}
