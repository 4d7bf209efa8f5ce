package client;

import android.content.Context;

import common.ApiOptions;
import core.ApiDescriptor;
import settings.ApiSettings;

/**
 * Stands in for Play services' telemetry logging client (the service lives in Google Play services on a
 * phone). It keeps what it was built with; there is no service to connect to here.
 */
public final class ApiClient {
  public static final ApiDescriptor API = new ApiDescriptor("ClientTelemetry.API");

  public final Context context;
  public final Object activity;
  public final ApiDescriptor api;
  public final ApiOptions options;
  public final ApiSettings settings;

  public ApiClient(Context context, Object activity, ApiDescriptor api, ApiOptions options, ApiSettings settings) {
    this.context = context;
    this.activity = activity;
    this.api = api;
    this.options = options;
    this.settings = settings;
  }
}
