/*
 * A Key that carries nothing but its serialized handle. validate rejects a null handle with
 * GeneralSecurityException before one is used.
 */
package internal;

import common.Key;
import java.security.GeneralSecurityException;

/** A key known only by its serialization. */
public final class SerializationHolder extends Key {
    public final SerializedKeyHandle serializedKey;

    public SerializationHolder(SerializedKeyHandle serializedKey) {
        this.serializedKey = serializedKey;
    }

    /**
     * The handle's contents are not examined; any non-null handle passes.
     */
    public static void validate(SerializedKeyHandle serializedKey) throws GeneralSecurityException {
        if (serializedKey == null) {
            throw new GeneralSecurityException("Key has no serialization");
        }
    }
}
