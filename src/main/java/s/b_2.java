/*
 * Groups four controls that a_2 also holds, stored as given with no checks.
 */
package s;

/** Camera control state (camera-pipe). */
public final class b_2 {
    public final x.c2_2 zoomControl;
    public final x.c0_2 evCompControl;
    public final x.x0_2 torchControl;
    /**
     * This is the x.l0_2 type that a_2 calls state3AFlashControl, not a_2's x.e0_2 flashControl.
     */
    public final x.l0_2 flashControl;

    public b_2(x.c2_2 zoomControl, x.c0_2 evCompControl, x.x0_2 torchControl, x.l0_2 flashControl) {
        this.zoomControl = zoomControl;
        this.evCompControl = evCompControl;
        this.torchControl = torchControl;
        this.flashControl = flashControl;
    }
}
