package t;

/** Holder of the sink b that takes t.h_2 events. */
public class i {
    public Sink b;
    /** As the zoom compat of a use-case camera (camera-pipe). */
    public x.k_2 cameraProperties;
    public x.z1_2 threads;
    public x.u_2 requestListener;

    public i() {
    }

    public i(x.k_2 cameraProperties, x.z1_2 threads, x.u_2 requestListener) {
        this.cameraProperties = cameraProperties;
        this.threads = threads;
        this.requestListener = requestListener;
    }

    public interface Sink {
        void b(h_2 event);
    }
}
