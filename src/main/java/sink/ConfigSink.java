package sink;

/** Takes a mapped config under a request code. */
public interface ConfigSink {
    void submit(Object config, int code);
}
