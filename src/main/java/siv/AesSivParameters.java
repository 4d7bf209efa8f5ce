package siv;

import app.multi.ConfigHolder;
import params.Parameters;

/** AES-SIV parameters: key size in bytes (32, 48 or 64) and the output prefix variant. */
public final class AesSivParameters extends Parameters {
    /** How ciphertexts are prefixed: TINK and CRUNCHY with the key id, NO_PREFIX not at all. */
    public static final class Variant {
        public static final Variant TINK = new Variant("TINK");
        public static final Variant CRUNCHY = new Variant("CRUNCHY");
        public static final Variant NO_PREFIX = new Variant("NO_PREFIX");

        private final String name;

        private Variant(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public final int keySize;
    public final Variant variant;

    public AesSivParameters(int keySize, Variant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }

    /** A builder that takes the AES-SIV key sizes and then builds with buildVariantParams(). */
    public static ConfigHolder builder() {
        return new ConfigHolder(0, false);
    }

    @Override
    public boolean hasIdRequirement() {
        return variant != Variant.NO_PREFIX;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AesSivParameters && ((AesSivParameters) obj).keySize == keySize && ((AesSivParameters) obj).variant == variant;
    }

    @Override
    public int hashCode() {
        return keySize * 31 + variant.hashCode();
    }
}
