package support;

/** The completing side of a task. */
public final class CompletionSource {
    /** The task it completes. */
    public static final class Task {
        public volatile boolean complete;

        public void complete() {
            complete = true;
        }
    }

    public final Task task = new Task();
}
