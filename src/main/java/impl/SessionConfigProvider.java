package impl;

/** Makes a session configuration. */
public interface SessionConfigProvider {
    SessionConfig createSessionConfig();
}
