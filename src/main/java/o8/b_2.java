package o8;

/** A critical section run under the synchronization guard. */
public interface b_2 {
    Object execute();
}
