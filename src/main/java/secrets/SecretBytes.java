/*
 * Clones on the way in and out, so no caller's array ever aliases the stored bytes.
 */
package secrets;

/** Key bytes, copied in and out. */
public final class SecretBytes {
    private final byte[] bytes;

    /**
     * Private, so every instance is made through of, which copies.
     */
    private SecretBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static SecretBytes of(byte[] bytes) {
        return new SecretBytes(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
