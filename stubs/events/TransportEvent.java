package events;

/** Stands in for Firebase data transport's Event: a payload and its priority. */
public final class TransportEvent {
  public final byte[] payload;
  public final EventPriority priority;

  public TransportEvent(byte[] payload, EventPriority priority) {
    this.payload = payload;
    this.priority = priority;
  }
}
