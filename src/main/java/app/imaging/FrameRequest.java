package app.imaging;

/** A frame handed to a FrameListener. */
public interface FrameRequest {
}
