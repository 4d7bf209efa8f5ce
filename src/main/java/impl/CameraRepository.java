package impl;

/** Holds the cameras in use; told about new camera lists like any listener. */
public interface CameraRepository extends ListenerEntry {
    Object getCameras();
}
