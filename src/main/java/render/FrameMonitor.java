package render;

/** Counts time since the last renderer reset for its owner. */
public final class FrameMonitor {
    /** The monitored renderer; state is its RenderState. */
    public static final class Owner {
        public Object state;
    }

    public final Owner owner;
    public long elapsedSinceReset;

    public FrameMonitor(Owner owner) {
        this.owner = owner;
    }
}
