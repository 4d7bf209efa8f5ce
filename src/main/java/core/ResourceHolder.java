package core;

/** A resource that is closed when done. */
public interface ResourceHolder {
    void close();
}
