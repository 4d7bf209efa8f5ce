/*
 * Keeps the PlayService given at construction and returns that same object from getService().
 */
package playservices;

import clients.ClientBase;

/** A connected Play services client. */
public class PlayClient extends ClientBase {
    public final PlayService service;

    public PlayClient(PlayService service) {
        this.service = service;
    }

    @Override
    public Object getService() {
        return service;
    }
}
