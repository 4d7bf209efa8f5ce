package t;

/** An event handed to a t.i's sink. */
public class h_2 {
}
