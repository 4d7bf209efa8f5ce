/*
 * Holds a library name and an int event type as an immutable value. Both equals and hashCode are
 * computed from exactly these two fields.
 */
package app.barcode.internal;

import m3.AuthorityBuilder;

public final class LoggingOptions {
    public final int firelogEventType;
    public final String libraryName;

    /**
     * A null name is stored as given, and it would then make equals and hashCode throw
     * NullPointerException.
     */
    public LoggingOptions(String str, int i) {
        this.libraryName = str;
        this.firelogEventType = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LoggingOptions) {
            LoggingOptions other = (LoggingOptions) obj;
            if (!this.libraryName.equals(other.libraryName) || this.firelogEventType != other.firelogEventType) {
                return false;
            }
            return true;
        }
        return false;
    }

    // 1231 is the hash code of the constant enableFirelog value true.
    @Override
    public final int hashCode() {
        // Each part is XORed in and then multiplied by 1000003, with int overflow wrapping. Equal
        // name and type therefore always give equal hashes.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ 1231) * 1000003) ^ this.firelogEventType;
    }

    @Override
    public final String toString() {
        // The event type and the closing brace are handed to AuthorityBuilder.finish together with
        // the partly built string.
        return AuthorityBuilder.finish(new StringBuilder("MLKitLoggingOptions{libraryName=").append(this.libraryName).append(", enableFirelog=true, firelogEventType="), this.firelogEventType, "}");
    }
}
