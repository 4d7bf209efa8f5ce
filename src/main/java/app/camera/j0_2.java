package app.camera;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** A camera backend: its scope (a.a), job (b.e) and open cameras (g, under lock f). */
public final class j0_2 {
    /** Holds the backend's scope. */
    public static final class Scope {
        public final CoroutineScope a;

        public Scope(CoroutineScope a) {
            this.a = a;
        }
    }

    /** Holds the backend's job. */
    public static final class JobHolder {
        public final Job e;

        public JobHolder(Job e) {
            this.e = e;
        }
    }

    /** Reads a camera's metadata by camera id. */
    public interface MetadataSource {
        Object d(String cameraId);
    }

    public final Scope a;
    public final JobHolder b;
    public MetadataSource c;
    /** The backend's component (its c is the parent camera-pipe component). */
    public ab.j_2 e;
    public final Object f = new Object();
    public final List g = new ArrayList();

    public j0_2(Scope a, JobHolder b) {
        this.a = a;
        this.b = b;
    }
}
