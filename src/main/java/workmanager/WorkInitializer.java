package workmanager;

/** Starts WorkManager's set-up. */
public interface WorkInitializer {
    void initialize();
}
