package engine;

import java.security.GeneralSecurityException;
import java.security.Provider;

/** Makes a JCE object (a Cipher, a Mac ...) from a provider. */
public interface CipherFactory {
    Object createCipher(String algorithm, Provider provider) throws GeneralSecurityException;
}
