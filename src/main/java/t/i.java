package t;

/** Holder of the sink b that takes t.h_2 events. */
public class i {
    public Sink b;

    public interface Sink {
        void b(h_2 event);
    }
}
