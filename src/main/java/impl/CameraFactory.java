package impl;

/** Makes and knows the device's cameras. */
public interface CameraFactory {
}
