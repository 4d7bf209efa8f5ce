package t1;

/** An incoming client of the connection factory. */
public class t_2 {
}
