package c3;

/** Shared constants: an empty byte array. */
public final class l0_2 {
    public static final byte[] b = new byte[0];
}
