package app.imaging;

/** A source of frames, handed to its FrameSourceListener by ActionTask kind 1. */
public interface FrameSource {
}
