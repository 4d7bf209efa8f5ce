/*
 * Implementations turn a Parameters object into SerializedParameters, possibly throwing
 * GeneralSecurityException.
 */
package internal;

import java.security.GeneralSecurityException;
import params.Parameters;

/** Serializes key parameters. */
public interface KeyTypeManager {
    SerializedParameters serializeParameters(Parameters parameters) throws GeneralSecurityException;
}
