package app.capture;

import app.imaging.FrameSource;

/** Told when a FrameSource has a frame ready. */
public interface FrameSourceListener {
    void onFrameAvailable(FrameSource source);
}
