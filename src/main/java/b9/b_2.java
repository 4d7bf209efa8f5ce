package b9;

/** An outgoing client of the connection factory. */
public class b_2 {
}
