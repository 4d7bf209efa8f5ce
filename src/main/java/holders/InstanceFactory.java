package holders;

import java.security.GeneralSecurityException;

/** Gives an instance by name. */
public interface InstanceFactory<T> {
    T getInstance(String name) throws GeneralSecurityException;
}
