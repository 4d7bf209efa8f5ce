package runtime;

import android.content.Context;

import core.DeliveryFactory;
import destination.TransportRegistry;

import java.util.HashMap;
import java.util.Map;

/** Stands in for Firebase data transport's TransportRuntime: one transport per log source and encoding. */
public final class DeliveryRuntime {
  private static DeliveryRuntime instance;
  private final Map<String, TransportInstance> transports = new HashMap<>();

  private DeliveryRuntime() {
  }

  public static synchronized void initialize(Context context) {
    if (instance == null) {
      instance = new DeliveryRuntime();
    }
  }

  public static synchronized DeliveryRuntime getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Not initialized!");
    }
    return instance;
  }

  public DeliveryFactory createFactory(TransportRegistry destination) {
    return (name, payloadType, encoding, transform) -> {
      if (!TransportRegistry.SUPPORTED_ENCODINGS.contains(encoding)) {
        throw new IllegalArgumentException(encoding + " is not supported by the destination");
      }
      synchronized (transports) {
        return transports.computeIfAbsent(name + "/" + encoding.name, k -> new TransportInstance(name, encoding));
      }
    };
  }
}
