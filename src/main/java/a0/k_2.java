package a0;

/** A background-removal config. */
public class k_2 {
}
