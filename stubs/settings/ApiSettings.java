package settings;

/** Stands in for Play services' GoogleApi.Settings; DEFAULT uses the main looper and default error handling. */
public final class ApiSettings {
  public static final ApiSettings DEFAULT = new ApiSettings();

  private ApiSettings() {
  }
}
