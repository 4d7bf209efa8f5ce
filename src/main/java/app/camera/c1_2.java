package app.camera;

import kotlinx.coroutines.flow.Flow;

/** Follows a flow (k), keeping the latest value it emitted. */
public final class c1_2 {
    public final Flow k;
    public volatile Object latest;

    public final Object cameraManager;
    public final d0.o_2 threads;
    public final String cameraId;
    public final kotlinx.coroutines.Job cameraPipeJob;

    public c1_2(Flow k) {
        this.k = k;
        this.cameraManager = null;
        this.threads = null;
        this.cameraId = null;
        this.cameraPipeJob = null;
    }

    /** The camera device manager of one camera id (camera-pipe); it follows no flow. */
    public c1_2(Object cameraManager, d0.o_2 threads, String cameraId, kotlinx.coroutines.Job cameraPipeJob) {
        this.k = null;
        this.cameraManager = cameraManager;
        this.threads = threads;
        this.cameraId = cameraId;
        this.cameraPipeJob = cameraPipeJob;
    }
}
