package e4;

/** A track output. */
public interface l0_2 {
}
