package w3;

/** A track output that drops what it is given. */
public class b1_2 implements e4.l0_2 {
}
