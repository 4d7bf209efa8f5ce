package zf;

/** A block posted for later; it runs as a Runnable. */
public interface x1_2 extends Runnable {
}
