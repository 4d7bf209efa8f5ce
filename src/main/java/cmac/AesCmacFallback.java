/*
 * Computes and verifies AES-CMAC tags with Tink's PrfAesCmac built from the key's bytes;
 * verification recomputes the tag and compares it with the one given.
 */
package cmac;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.subtle.PrfAesCmac;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import mac.AesCmacKey;

/** AES-CMAC in Tink's own code, for when no JCE provider has it; full 16-byte tags. */
public final class AesCmacFallback implements Mac {
    /**
     * Marks this algorithm as not FIPS-compatible for Tink's FIPS checks.
     */
    public static final TinkFipsUtil.AlgorithmFipsCompatibility FIPS = TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS;

    private final PrfAesCmac prf;

    public AesCmacFallback(AesCmacKey key) throws GeneralSecurityException {
        this.prf = new PrfAesCmac(key.keyBytes.toByteArray());
    }

    @Override
    public byte[] computeMac(byte[] data) throws GeneralSecurityException {
        return prf.compute(data, 16);
    }

    @Override
    public void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
        // MessageDigest.isEqual compares the whole arrays, so a tag of the wrong length or content
        // throws GeneralSecurityException.
        if (!MessageDigest.isEqual(computeMac(data), mac)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}
