package e0;

/** The 3A controller of a camera graph (camera-pipe); n is its companion. */
public final class g_2 {
    public static final Object n = new Object();

    public final v_2 graphProcessor;
    public final a0.u_2 cameraMetadata;
    public final x_2 graphState3A;
    public final y_2 listener3A;

    public g_2(v_2 graphProcessor, a0.u_2 cameraMetadata, x_2 graphState3A, y_2 listener3A) {
        this.graphProcessor = graphProcessor;
        this.cameraMetadata = cameraMetadata;
        this.graphState3A = graphState3A;
        this.listener3A = listener3A;
    }
}
