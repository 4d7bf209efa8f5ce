package core;

/** A camera known by its id. */
public interface CameraEntry {
    String getCameraId();
}
