package core;

import app.imaging.MediaEntry;

/** A use case that analyses images. */
public abstract class ImageEntry extends MediaEntry {
}
