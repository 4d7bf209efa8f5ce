/*
 * Callback interface that receives each FrameRequest through onFrame.
 */
package app.imaging;

public interface FrameListener {
    void onFrame(FrameRequest imagePlane);
}
