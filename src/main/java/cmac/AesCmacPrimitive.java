/*
 * Computes AES-CMAC tags through javax.crypto.Mac from a chosen JCE provider; create tests the
 * provider up front, and each computation and verification uses a fresh Mac from newMac.
 */
package cmac;

import com.google.crypto.tink.Mac;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;

import javax.crypto.spec.SecretKeySpec;

import mac.AesCmacKey;

/** AES-CMAC through a JCE provider's "AESCMAC"; full 16-byte tags. */
public final class AesCmacPrimitive implements Mac {
    private final SecretKeySpec key;
    private final Provider provider;

    private AesCmacPrimitive(SecretKeySpec key, Provider provider) {
        this.key = key;
        this.provider = provider;
    }

    /** Fails when the provider has no AES-CMAC. */
    public static AesCmacPrimitive create(AesCmacKey key, Provider provider) throws GeneralSecurityException {
        AesCmacPrimitive primitive = new AesCmacPrimitive(new SecretKeySpec(key.keyBytes.toByteArray(), "AES"), provider);
        // Building one Mac here makes a missing algorithm or an unusable key fail at creation
        // rather than on first use.
        primitive.newMac();
        return primitive;
    }

    private javax.crypto.Mac newMac() throws GeneralSecurityException {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("AESCMAC", provider);
        mac.init(key);
        return mac;
    }

    @Override
    public byte[] computeMac(byte[] data) throws GeneralSecurityException {
        // A new Mac per call means no Mac state is shared between calls.
        return newMac().doFinal(data);
    }

    @Override
    public void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
        if (!MessageDigest.isEqual(computeMac(data), mac)) {
            // The tag is recomputed, and any difference, including length, throws.
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}
