/*
 * Sets up process-wide state when the app starts, in a fixed order. It first tries to read the
 * bundled agconnect-services.json asset and apply it to AGConnectServicesConfig through
 * reflection. It then initializes HomeWidgets. Once per process, it registers a ForegroundTracker
 * and installs a CrashReporter as the default uncaught exception handler. Any failure in the
 * config step is caught and only logged, so the widget and error-reporting setup still run.
 */
package com.evsarix.fursuittv;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import app.bridge3.ClientErrorLogger;
import app.bridge3.CrashReporter;
import app.bridge3.ForegroundTracker;
import app.bridge3.HomeWidgets;

import kotlin.io.ByteStreamsKt;

public final class MyApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    // Best-effort overlay of the bundled AGConnect config; any failure is only logged.
    try {
      byte[] config;
      // Try-with-resources closes the asset stream even if reading fails. The bytes are kept in
      // memory so a fresh ByteArrayInputStream can be handed to overlayWith.
      try (InputStream in = getAssets().open("agconnect-services.json")) {
        config = ByteStreamsKt.readBytes(in);
      }
      // Loads the config class before the reflective lookups.
      HashMap<?, ?> configMap = AGConnectServicesConfig.a;
      Object oconfig =
          AGConnectServicesConfig.class
              .getMethod("fromContext", Context.class)
              .invoke(null, (Object) this);
      AGConnectServicesConfig.class
          .getMethod("overlayWith", InputStream.class)
          .invoke(oconfig, new ByteArrayInputStream(config));
      Log.i("HuaweiAgcBootstrap", "AGConnect config overlay installed");
    } catch (Throwable ignored) {
      // Catching Throwable covers a missing asset, a missing reflective method and an exception
      // raised inside the invoked method alike. Only the exception's class name is logged.
      Log.w("HuaweiAgcBootstrap", "AGConnect config overlay skipped: " + ignored.getClass().getSimpleName());
    }
    HomeWidgets.initialize(this);
    // Client error reporting: foreground tracking and an app-level uncaught
    // exception handler that wraps the previous default. Once per process.
    if (!ClientErrorLogger.installed) {
      ClientErrorLogger.installed = true;
      Context applicationContext = getApplicationContext();
      // If the application context is not an Application, lifecycle tracking is skipped, but the
      // crash handler below is still installed.
      if (applicationContext instanceof Application) {
        Application application = (Application) applicationContext;
        application.registerActivityLifecycleCallbacks(new ForegroundTracker(application));
      }
      // This must be read before the set call below. Swapping the two lines would pass
      // CrashReporter itself as the previous handler.
      Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(applicationContext, defaultHandler));
    }
  }
}
