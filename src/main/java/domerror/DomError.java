package domerror;

/** A WebAuthn DOMException kind, named by its type (for example "NotAllowedError"). */
public class DomError {
    public final String type;

    public DomError(String type) {
        this.type = type;
    }
}
