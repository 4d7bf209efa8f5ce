package app.camera;

import android.util.Size;

import app.capture.SessionSetup;
import app.imaging.MediaEntry;

import java.util.List;

/** A use case with one repeating surface, rebuilt for a size. */
public abstract class RepeatingSurfaceEntry extends MediaEntry {
    public abstract SessionSetup createPipeline(Size size);

    public abstract void updateSessionConfig(List sessionConfigs);

    public abstract void notifyReset();
}
