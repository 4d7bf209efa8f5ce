package app.bridge;

import kotlin.jvm.functions.Function0;

/** A function that gives the executor to run on. */
public interface ExecutorProvider extends Function0<Object> {
}
