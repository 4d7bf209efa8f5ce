package e3;

/** A media source. */
public interface g_2 {
}
