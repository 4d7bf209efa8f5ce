package menu;

/** A request for a submenu: its session and the holder it came from. */
public class SubRequest extends Request {
    /** Switches its controller on or off. */
    public interface Controller {
        void setActive(boolean active);
    }

    /** Gives its controller. */
    public interface Session {
        Controller getController();
    }

    public final Session session;
    public final Object holder;

    public SubRequest(Session session, Object holder) {
        this.session = session;
        this.holder = holder;
    }
}
