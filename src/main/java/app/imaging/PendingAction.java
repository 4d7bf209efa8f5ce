package app.imaging;

/** An action that ActionTask kind 0 performs. */
public interface PendingAction {
    void perform();
}
