package common;

/** Stands in for Play services' TelemetryLoggingOptions: the log source the telemetry client writes under. */
public final class ApiOptions {
  public static final ApiOptions DEFAULT = new ApiOptions(null);

  public final String api;

  public ApiOptions(String api) {
    this.api = api;
  }
}
