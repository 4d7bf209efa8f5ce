package apiclient;

/** The "no options" value for APIs that take none. */
public final class ClientOptionDefaults implements ClientOptions {
    public static final ClientOptions NONE = new ClientOptionDefaults();

    private ClientOptionDefaults() {
    }
}
