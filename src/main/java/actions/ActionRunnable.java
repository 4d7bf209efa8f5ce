package actions;

import cameraprovider.CameraSession;

/** A main-thread action on a target; kind picks which. 15: drop the camera session's surfaces. */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((CameraSession) target).surfaces.clear();
            return;
        }
        throw new IllegalArgumentException("ActionRunnable kind " + kind);
    }
}
