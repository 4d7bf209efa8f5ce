package media;

/** A refresh task of the camera presence provider. */
public final class RunnableTask implements Runnable {
    private final Runnable action;

    public RunnableTask(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
