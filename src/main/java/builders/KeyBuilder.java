/*
 * Checks the parameters, key material and optional id requirement before constructing an AES-SIV
 * key. build never reads kind.
 */
package builders;

import app.bridge2.BridgeAdapter;
import common.Key;
import java.security.GeneralSecurityException;
import secrets.SecretBytes;
import siv.AesSivKey;
import siv.AesSivParameters;

/** Builds a key from parameters, key material and id; kind 20 builds an AES-SIV key. */
public final class KeyBuilder {
    public final int kind;
    public Object keyMaterial;
    public Integer idRequirement;
    public Object parameters;

    public KeyBuilder(int kind) {
        this.kind = kind;
    }

    public Key build() throws GeneralSecurityException {
        // Both casts run before the null check, so a wrongly typed field fails with
        // ClassCastException, while a null one reaches the message below.
        AesSivParameters sivParameters = (AesSivParameters) parameters;
        BridgeAdapter material = (BridgeAdapter) keyMaterial;
        if (sivParameters == null || material == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        // Material length must equal the parameter key size; for example, keySize 64 needs size()
        // 64.
        if (sivParameters.keySize != ((SecretBytes) material.delegate).size()) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        // An id requirement is accepted exactly when the parameters demand one, so either both are
        // present or neither is.
        if (sivParameters.hasIdRequirement() != (idRequirement != null)) {
            throw new GeneralSecurityException("The id requirement must be set exactly when the variant has a prefix");
        }
        return new AesSivKey(sivParameters, material, idRequirement);
    }
}
