package requests;

/** Builder-side holder of the provider handed to ProviderHolder. */
public class PendingIntentRequest {
    public Object payload;
}
