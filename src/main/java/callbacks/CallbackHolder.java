package callbacks;

import java.security.GeneralSecurityException;

/** Gives a JCE object for an algorithm. */
public interface CallbackHolder {
    Object getCipher(String algorithm) throws GeneralSecurityException;
}
