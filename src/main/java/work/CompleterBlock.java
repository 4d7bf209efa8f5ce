package work;

import functions.Block2;
import futures.FutureCompleter;

/** A coroutine body that runs block and resolves completer with its outcome. */
public final class CompleterBlock {
    public final Block2 block;
    public final FutureCompleter completer;
    public final Object continuation;

    public CompleterBlock(Block2 block, FutureCompleter completer, Object continuation) {
        this.block = block;
        this.completer = completer;
        this.continuation = continuation;
    }
}
