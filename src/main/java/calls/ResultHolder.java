package calls;

import telravik.ResultSink;

/** Keeps an operation's outcome: its result, or the error code, message and details. */
public final class ResultHolder implements ResultSink {
    public Object code;
    public Object message;
    public Object details;
    public Object result;

    public ResultHolder(int capacity, boolean unused) {
    }

    @Override
    public void success(Object result) {
        this.result = result;
    }

    @Override
    public void onError(Object details, String message) {
        this.code = "sqlite_error";
        this.message = message;
        this.details = details;
    }
}
