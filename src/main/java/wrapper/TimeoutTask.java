package wrapper;

/** The context handed to the remote detector factory, wrapped as a binder. */
public interface TimeoutTask extends j9.a_2 {
}
