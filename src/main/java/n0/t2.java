package n0;

/** A camera's session configuration mode; a is the default. */
public class t2 {
    public static final t2 a = new t2();
}
