/*
 * Implementations rebuild a Parameters object from SerializedParameters and may throw
 * GeneralSecurityException when parsing fails.
 */
package internal;

import java.security.GeneralSecurityException;
import params.Parameters;

/** Parses serialized key parameters. */
public interface ParametersHandler {
    Parameters parseParameters(SerializedParameters serializedParameters) throws GeneralSecurityException;
}
