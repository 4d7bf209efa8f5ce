package e0;

import java.util.LinkedHashMap;
import java.util.Map;

/** The stream graph of one camera graph (camera-pipe); j is its companion. */
public final class f0_2 implements camera.config.o1_2 {
    public static final Object j = new Object();

    public final a0.u_2 cameraMetadata;
    public final a0.k_2 graphConfig;
    public final g0.g_2 streamIdGenerator;
    public final u8.j_2 cameraController;
    /** Surfaces by stream. */
    public final Map f = new LinkedHashMap();

    public f0_2(a0.u_2 cameraMetadata, a0.k_2 graphConfig, g0.g_2 streamIdGenerator, u8.j_2 cameraController) {
        this.cameraMetadata = cameraMetadata;
        this.graphConfig = graphConfig;
        this.streamIdGenerator = streamIdGenerator;
        this.cameraController = cameraController;
    }
}
