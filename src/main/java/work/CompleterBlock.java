package work;

import kotlin.jvm.functions.Function2;
import futures.FutureCompleter;

/** A coroutine body that runs block and resolves completer with its outcome. */
public final class CompleterBlock {
    public final Function2 block;
    public final FutureCompleter completer;
    public final Object continuation;

    public CompleterBlock(Function2 block, FutureCompleter completer, Object continuation) {
        this.block = block;
        this.completer = completer;
        this.continuation = continuation;
    }
}
