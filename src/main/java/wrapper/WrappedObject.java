package wrapper;

/** The frame handed to the remote detector, wrapped as a binder. */
public interface WrappedObject extends j9.a_2 {
}
