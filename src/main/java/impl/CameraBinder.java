package impl;

import java.util.Set;

/** Says whether cameras may not be removed because they are in use. */
public interface CameraBinder {
    boolean isRemovalBlocked(Object cameras, Set removedCameras);
}
