package coroutines;

/** Where a coroutine runs. */
public interface Dispatcher {
}
