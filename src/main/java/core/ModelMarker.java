package core;

import app.imaging.MediaEntry;

/** A use case that shows a preview. */
public abstract class ModelMarker extends MediaEntry {
}
