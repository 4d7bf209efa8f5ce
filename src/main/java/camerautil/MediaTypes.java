package camerautil;

import app.imaging.MediaEntry;
import usecase.UseCaseType;

/** Use-case kinds. */
public final class MediaTypes {
    private MediaTypes() {
    }

    /** Whether the use case's current config says it captures video. */
    public static boolean isSupportedEntry(MediaEntry entry) {
        return entry.h != null && UseCaseType.VIDEO_CAPTURE.equals(entry.h.c("camerax.core.useCase.captureType", null));
    }
}
