package app.capture;

/** A capture session setup being built; compile gives the session config. */
public interface SessionSetup {
    Object compile();
}
