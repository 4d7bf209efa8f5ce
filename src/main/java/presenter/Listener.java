package presenter;

/** A presenter's listener. */
public interface Listener {
}
