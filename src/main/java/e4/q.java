package e4;

/** Extractor input. */
public interface q {
    long getPosition();

    long getLength();

    /** Reads length bytes from the input into target at offset, without moving the position. */
    void b(int offset, int length, byte[] target);
}
