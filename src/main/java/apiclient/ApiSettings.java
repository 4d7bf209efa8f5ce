package apiclient;

/** Settings of an API client; DEFAULT delivers results on the main thread. */
public final class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();

    private ApiSettings() {
    }
}
