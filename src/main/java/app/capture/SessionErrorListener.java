package app.capture;

/** Told when a capture session setup fails. */
public interface SessionErrorListener {
    void onError(SessionSetup sessionSetup, SessionError sessionError);
}
