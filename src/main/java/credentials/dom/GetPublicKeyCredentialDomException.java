package credentials.dom;

import credentials.exceptions.GetCredentialError;

import domerror.DomError;

import kotlin.jvm.internal.Intrinsics;

public final class GetPublicKeyCredentialDomException extends GetCredentialError {
    public static final int VALUE_ZERO;
    public static final int DEFAULT_ZERO = 0;
    public final DomError credential;

    static {
        VALUE_ZERO = 0;
    }

    public GetPublicKeyCredentialDomException(DomError domError, String str) {
        // The fixed prefix always makes the joined string non-empty, so only a null domError or a
        // null domError.type can make this call fail.
        super(checkType("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(domError.type)), str);
        this.credential = domError;
    }

    /**
     * Checks the type string that is passed to the GetCredentialError constructor, rejecting null
     * with a Kotlin null-parameter exception and an empty string with IllegalArgumentException.
     */
    private static String checkType(String str) {
        Intrinsics.checkNotNullParameter(str, "type");
        if (str.length() <= 0) {
            throw new IllegalArgumentException("type must not be empty");
        }
        return str;
    }
}
