package u;

import java.util.ArrayList;

/** The quirks of one camera (camera-pipe). */
public final class a_2 {
    public final a0.u_2 cameraMetadata;
    public final t.k_2 streamConfigurationMapCompat;
    /** The quirks this camera has; the per-device quirk table is not in the repo, so none are listed. */
    public final n0.t1_2 quirks = new n0.t1_2(new ArrayList());

    public a_2(a0.u_2 cameraMetadata, t.k_2 streamConfigurationMapCompat) {
        this.cameraMetadata = cameraMetadata;
        this.streamConfigurationMapCompat = streamConfigurationMapCompat;
    }

    public n0.t1_2 a() {
        return quirks;
    }
}
