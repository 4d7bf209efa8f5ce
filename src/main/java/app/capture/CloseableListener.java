package app.capture;

/** A registered listener that is removed by close. */
public interface CloseableListener {
    void close();
}
