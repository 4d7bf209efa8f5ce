package impl;

/** A source of camera configuration options. */
public interface CameraConfigProvider {
}
