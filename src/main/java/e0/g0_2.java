/*
 * Holds what a camera graph's surface tracker works with; each reference is fixed at construction.
 */
package e0;

/** Surface tracker of a camera graph (camera-pipe). */
public final class g0_2 {
    public final f0_2 streamGraph;
    public final u8.j_2 cameraController;
    public final a0.g0_2 cameraSurfaceManager;
    /**
     * Kept as the caller's map, not a copy, so changes through either reference show in both.
     */
    public final java.util.Map surfaceMap;

    public g0_2(f0_2 streamGraph, u8.j_2 cameraController, a0.g0_2 cameraSurfaceManager, java.util.Map surfaceMap) {
        this.streamGraph = streamGraph;
        this.cameraController = cameraController;
        this.cameraSurfaceManager = cameraSurfaceManager;
        this.surfaceMap = surfaceMap;
    }
}
