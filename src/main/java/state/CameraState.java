package state;

/** A camera's state as its state provider gives it. */
public class CameraState {
    public final String name;

    public CameraState(String name) {
        this.name = name;
    }
}
