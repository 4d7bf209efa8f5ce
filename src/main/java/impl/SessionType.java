package impl;

/** Kinds of capture session. */
public enum SessionType {
    STREAM_SHARING
}
