/*
 * scopeOf hands back the context it is given, while start ignores every argument and always throws
 * UnsupportedOperationException, so no block runs.
 */
package coroutines;

import coroutinecontext.ScopeContext;

/** Starts a coroutine block in a scope (launch). */
public abstract class CoroutineStarter {
    public static ScopeContext scopeOf(ScopeContext context) {
        return context;
    }

    public static Object start(ScopeContext scope, Object start, Dispatcher dispatcher, Object block, int mode) {
        throw new UnsupportedOperationException("no coroutine runtime for this scope");
    }
}
