package core;

import app.imaging.MediaEntry;

/** A use case that captures images. */
public abstract class VideoEntry extends MediaEntry {
}
