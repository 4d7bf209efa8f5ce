package s;

/** Camera device resolution selector (camera-pipe). */
public final class l0_2 {
    public final x.k_2 cameraProperties;

    public l0_2(x.k_2 cameraProperties) {
        this.cameraProperties = cameraProperties;
    }
}
