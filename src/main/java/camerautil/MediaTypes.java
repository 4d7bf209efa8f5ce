package camerautil;

import app.imaging.MediaEntry;
import usecase.UseCaseType;

/** Use-case kinds. */
public final class MediaTypes {
    private MediaTypes() {
    }

    /** Whether the use case's current config is a video capture's. */
    public static boolean isSupportedEntry(MediaEntry entry) {
        return entry.h == UseCaseType.VIDEO_CAPTURE;
    }
}
