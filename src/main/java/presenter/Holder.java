package presenter;

import menu.Request;
import menu.RequestListener;

/** A presenter's own request and its listener. */
public final class Holder {
    public RequestListener listener;
    public Request request;
}
