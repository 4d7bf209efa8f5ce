/*
 * Immutable value record pairing an optional error name with a required message, with field-wise
 * equality and hashing.
 */
package app.bridge3;

import kotlin.jvm.internal.Intrinsics;

public final class WebAuthnError {
    public final String name;
    public final String message;

    public WebAuthnError(String name, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.name = name;
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebAuthnError)) {
            return false;
        }
        WebAuthnError webAuthnError = (WebAuthnError) other;
        if (!Intrinsics.areEqual(this.name, webAuthnError.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, webAuthnError.message)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Equivalent to the usual name-then-message fold with a null name counting as 0, so a null
        // name with message "x" hashes to "x".hashCode().
        return this.message.hashCode() + ((this.name == null ? 0 : this.name.hashCode()) * 31);
    }

    public final String toString() {
        // A null name prints as the text null.
        return "WebAuthnError(name=" + this.name + ", message=" + this.message + ")";
    }
}
