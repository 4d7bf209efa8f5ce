package zf;

/** A waiting continuation. */
public interface n_2 {
}
