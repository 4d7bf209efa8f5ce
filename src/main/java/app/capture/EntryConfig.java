package app.capture;

/** The config a pipeline is built from. */
public interface EntryConfig {
}
