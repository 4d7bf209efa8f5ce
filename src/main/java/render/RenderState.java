package render;

/** Render state; resetRequested asks the renderer to reset. */
public final class RenderState {
    public boolean resetRequested;
}
