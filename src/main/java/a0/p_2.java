package a0;

/** A background remover. */
public class p_2 {
}
