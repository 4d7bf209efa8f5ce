/*
 * Implementations build a Key from a SerializedKey and may throw GeneralSecurityException.
 */
package internal;

import common.Key;
import java.security.GeneralSecurityException;

/** Parses a serialized key. */
public interface KeyParser {
    Key parseKey(SerializedKey serializedKey) throws GeneralSecurityException;
}
