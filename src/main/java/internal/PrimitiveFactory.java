package internal;

import common.Key;
import java.security.GeneralSecurityException;

/** Makes a primitive (a Mac, an Aead ...) from a key. */
public interface PrimitiveFactory {
    Object createPrimitive(Key key) throws GeneralSecurityException;
}
