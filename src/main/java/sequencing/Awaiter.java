package sequencing;

/** A waiter on a sequence; resumed once it has been woken. */
public final class Awaiter {
    public volatile boolean resumed;
}
