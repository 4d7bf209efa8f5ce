package common;

/** Told once whether the emoji font loaded. */
public interface LoadCallback {
    void onLoaded(Object font);

    void onFailed(Throwable error);
}
