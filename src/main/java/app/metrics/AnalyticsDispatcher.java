package app.metrics;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/** Player analytics collector: stamps events with a time and hands them to its listeners. */
public class AnalyticsDispatcher {
    /** Queue position tracker; readingPeriod is the media period being read. */
    public static final class QueueTracker {
        public Object readingPeriod;
    }

    /** Event time: when, and for which media period. */
    public static final class EventTime {
        public final long realtimeMs;
        public final Object mediaPeriod;

        public EventTime(long realtimeMs, Object mediaPeriod) {
            this.realtimeMs = realtimeMs;
            this.mediaPeriod = mediaPeriod;
        }
    }

    /** Receives each event sent. */
    public interface Listener {
        void onEvent(EventTime eventTime, int eventId, Object event);
    }

    public final QueueTracker queueTracker = new QueueTracker();
    /** The player's listeners; released when the collector is. */
    public final app.dispatch.ListenerList listeners = new app.dispatch.ListenerList();
    public final List<Listener> eventListeners = new ArrayList<>();

    public EventTime createEventTime(Object mediaPeriod) {
        return new EventTime(SystemClock.elapsedRealtime(), mediaPeriod);
    }

    public EventTime currentEventTime() {
        return createEventTime(queueTracker.readingPeriod);
    }

    public void sendEvent(Object eventTime, int eventId, Object event) {
        for (Listener listener : eventListeners) {
            listener.onEvent((EventTime) eventTime, eventId, event);
        }
    }
}
