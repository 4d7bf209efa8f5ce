package ma;

/** AES parameters of 16 or 32 bytes with their variant (kind-12 builder). */
public final class s_2 {
    public final int keySize;
    public final i variant;

    public s_2(int keySize, i variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
