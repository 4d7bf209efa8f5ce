package va;

/** A source of values by key. */
public interface b_2 {
}
