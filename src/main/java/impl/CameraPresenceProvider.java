/*
 * Keeps the ids of present cameras in insertion order and records the latest added and removed
 * sets it was given. Its other fields hold the collaborators, lock, listeners and refresh flag
 * used while camera changes are followed.
 */
package impl;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import media.RunnableTask;
import util.CameraSource;

/** Follows which cameras are present and tells its listeners when that changes. */
public final class CameraPresenceProvider {
    public final AtomicBoolean refreshing = new AtomicBoolean();
    public RunnableTask session;
    public CameraSource source;
    public CameraRepository repository;
    public CameraBinder binder;
    public Object cameraList;
    public final Object lock = new Object();
    public Future retryFuture;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Adding an id that is already present, or removing one that is absent, changes nothing;
     * iteration follows first insertion.
     */
    public final LinkedHashSet<String> presentCameraIds = new LinkedHashSet<>();
    public Set lastAdded;
    public Set lastRemoved;

    public void removeCamera(String cameraId) {
        presentCameraIds.remove(cameraId);
    }

    public void addCamera(String cameraId) {
        presentCameraIds.add(cameraId);
    }

    /**
     * This only records the two sets; nothing in listeners is called here.
     */
    public void notifyChanged(Set added, Set removed) {
        lastAdded = added;
        lastRemoved = removed;
    }
}
