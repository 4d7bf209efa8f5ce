package coroutine;

/** Marker of an exception-handler element. */
public interface g_2 {
}
