package menu;

/** Told when a request is done, and asked whether to skip one. */
public interface RequestListener {
    void onTaskCompleted(Request request, boolean allClosed);

    boolean shouldSkip(Request request);
}
