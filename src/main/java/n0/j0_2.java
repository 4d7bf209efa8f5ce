package n0;

/** Owner handed to DebugTaskRunner's task 3 constructor (not kept). */
public final class j0_2 {
}
