package e4;

/** A seek map. */
public interface d0_2 {
}
