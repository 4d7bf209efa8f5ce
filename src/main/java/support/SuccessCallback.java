package support;

/** Told of a success. */
public interface SuccessCallback<T> {
    void onSuccess(T result);
}
