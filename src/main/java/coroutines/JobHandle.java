package coroutines;

/** The job of a coroutine scope. */
public interface JobHandle {
}
