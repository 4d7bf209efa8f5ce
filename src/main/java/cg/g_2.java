package cg;

/** A flow of values. */
public interface g_2 {
}
