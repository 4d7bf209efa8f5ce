/*
 * Callbacks for a media entry's session lifecycle: opened, closed, configured and released.
 */
package app.imaging;

public interface SessionListener {
    void onSessionOpened(MediaEntry mediaEntry);
    void onSessionClosed(MediaEntry mediaEntry);

    void onSessionConfigured(MediaEntry mediaEntry);

    void onSessionReleased(MediaEntry mediaEntry);
}
