/*
 * Implementations turn a key into a SerializedKeyHandle and may throw GeneralSecurityException.
 */
package internal;

import common.Key;
import java.security.GeneralSecurityException;

/** Serializes a key. */
public interface KeyFactory {
    SerializedKeyHandle serializeKey(Key key) throws GeneralSecurityException;
}
