package mc;

/** The camera-move listener of the zoom buttons. */
public interface q {
    void onCameraMove();
}
