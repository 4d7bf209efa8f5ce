/*
 * Pairs AES-CMAC parameters with secret key bytes, storing both without checking that their sizes
 * agree.
 */
package mac;

import common.Key;
import secrets.SecretBytes;

/** An AES-CMAC key. */
public final class AesCmacKey extends Key {
    public final AesCmacParameters parameters;
    public final SecretBytes keyBytes;

    public AesCmacKey(AesCmacParameters parameters, SecretBytes keyBytes) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
    }
}
