package sequencing;

/** Runs a creation once while others wait for it. */
public class ConcurrentSequencer {
}
