package z5;

/** Holds the open database wrapper. */
public final class c_2 {
    public Object database;
}
