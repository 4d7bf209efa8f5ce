package futures;

/** Told how a future ended. */
public interface FutureCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable error);
}
