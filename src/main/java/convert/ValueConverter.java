package convert;

/** Says whether an operation is supported for the given arguments. */
public interface ValueConverter {
    boolean supportsOperation(int first, int second, int third, int fourth, int fifth);
}
