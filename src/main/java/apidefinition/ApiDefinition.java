package apidefinition;

/** Names one Play services API that a client is built for. */
public final class ApiDefinition {
    public final String name;

    public ApiDefinition(String name) {
        this.name = name;
    }
}
