package coroutinecontext;

/** A coroutine context; get(key) gives its element or null. */
public interface ScopeContext {
    Object get(Object key);
}
