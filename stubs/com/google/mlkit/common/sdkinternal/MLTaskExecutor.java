package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stands in for ML Kit's MLTaskExecutor: one background worker thread. */
public final class MLTaskExecutor {
  private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "MLKitWorker");
    t.setDaemon(true);
    return t;
  });

  private MLTaskExecutor() {
  }

  public static Executor workerThreadExecutor() {
    return WORKER;
  }
}
