package crypto;

import java.security.GeneralSecurityException;
import java.security.Provider;

/** Gets JCE instances (Cipher, Mac ...) by algorithm. */
public interface CryptoEngine {
    Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException;
}
