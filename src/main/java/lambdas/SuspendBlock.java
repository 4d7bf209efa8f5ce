package lambdas;

/** A suspending block. */
public interface SuspendBlock {
}
