package com.google.mlkit.common.sdkinternal;

import android.content.Context;

/** Stands in for ML Kit's MlKitContext: holds the application context ML Kit was initialised with. */
public final class MlKitContext {
  private static MlKitContext instance;
  private final Context applicationContext;

  private MlKitContext(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  public static synchronized MlKitContext initializeIfNeeded(Context context) {
    if (instance == null) {
      Context app = context.getApplicationContext();
      instance = new MlKitContext(app != null ? app : context);
    }
    return instance;
  }

  public static synchronized MlKitContext getInstance() {
    if (instance == null) {
      throw new IllegalStateException("MlKitContext has not been initialized");
    }
    return instance;
  }

  public Context getApplicationContext() {
    return applicationContext;
  }
}
