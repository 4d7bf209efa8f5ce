// Stand-in for Google Play services tasks (Tasks.forResult / forException): finished tasks whose
// listeners run on the main thread, as Play services delivers them.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Done<>(result, null);
    }

    /**
     * A null exception here gives a task that counts as successful with a null result, unlike Play
     * services, whose forException rejects a null exception.
     */
    public static <T> Task<T> forException(Exception e) {
        return new Done<>(null, e);
    }

    private static final class Done<T> extends Task<T> {
        private final T result;
        private final Exception exception;
        private final Handler main = new Handler(Looper.getMainLooper());

        Done(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override public boolean isComplete() { return true; }

        @Override public boolean isSuccessful() { return exception == null; }

        @Override public T getResult() {
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }

        @Override public Exception getException() { return exception; }

        @Override public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            main.post(() -> listener.onComplete(this));
            return this;
        }

        @Override public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            if (exception == null) main.post(() -> listener.onSuccess(result));
            return this;
        }

        @Override public Task<T> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) main.post(() -> listener.onFailure(exception));
            return this;
        }
    }
}
