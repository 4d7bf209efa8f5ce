/*
 * Wraps a DomError as a create-credential error. Its type string is a fixed prefix followed by the
 * DomError's own type, and the DomError itself is kept in a field for callers.
 */
package credentials.dom;

import credentials.exceptions.CreateCredentialError;

import domerror.DomError;

import kotlin.jvm.internal.Intrinsics;

public final class CreatePublicKeyCredentialDomException extends CreateCredentialError {
    public static final int VALUE_ZERO = 0;
    public static final int DEFAULT_ZERO;
    public final DomError credential;

    static {
        DEFAULT_ZERO = 0;
    }

    public CreatePublicKeyCredentialDomException(DomError domError, String str) {
        // domError must be non-null to read its type, and concat throws if that type is null.
        // Because the prefix is not empty, the joined string always passes checkType's length
        // test.
        super(checkType("androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(domError.type)), str);
        this.credential = domError;
    }

    private static String checkType(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        if (type.length() <= 0) {
            throw new IllegalArgumentException("type must not be empty");
        }
        return type;
    }
}
