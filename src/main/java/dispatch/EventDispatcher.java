package dispatch;

/** Dispatches media source events for the source at index. */
public class EventDispatcher {
    public int index;
}
