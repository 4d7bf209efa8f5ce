package timing;

/** Parses an xs:dateTime served by a timing server; kind says which parser it is. */
public final class GattConnection {
    public final int kind;

    public GattConnection(int kind) {
        this.kind = kind;
    }
}
