package concurrent;

import futures.FutureCompleter;

/** Starts work that resolves the completer; returns a tag for it. */
public interface CompleterResolver {
    Object attach(FutureCompleter completer);
}
