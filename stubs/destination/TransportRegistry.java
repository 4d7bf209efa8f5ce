package destination;

import events.PayloadEncoding;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Stands in for Firebase data transport's default (CCT) destination and the encodings it accepts. */
public final class TransportRegistry {
  public static final TransportRegistry DEFAULT_INSTANCE = new TransportRegistry();
  public static final Set<PayloadEncoding> SUPPORTED_ENCODINGS = Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList(new PayloadEncoding("proto"), new PayloadEncoding("json"))));

  private TransportRegistry() {
  }
}
