package internal;

import com.google.crypto.tink.internal.ConscryptUtil;
import java.security.Provider;

/** The Conscrypt JCE provider, or null where there is none. */
public final class ProviderRegistry {
    private ProviderRegistry() {
    }

    public static Provider getProvider() {
        return ConscryptUtil.providerOrNull();
    }
}
