package a3;

/** A posted block. */
public interface i extends Runnable {
}
