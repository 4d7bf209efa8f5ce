package runtime;

import events.PayloadEncoding;
import events.TransportEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Firebase data transport's Transport: there is no upload here, so each sent event is kept
 * (encoded as its encoding says) for whoever reads the log.
 */
public final class TransportInstance {
  public final String name;
  public final PayloadEncoding encoding;
  public final List<TransportEvent> sent = new ArrayList<>();

  TransportInstance(String name, PayloadEncoding encoding) {
    this.name = name;
    this.encoding = encoding;
  }

  public synchronized void send(TransportEvent event) {
    sent.add(event);
  }
}
