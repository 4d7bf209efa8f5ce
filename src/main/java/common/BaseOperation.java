package common;

import telravik.ResultSink;

/** An operation of the bundled sqflite plugin: its arguments and where its outcome goes. */
public abstract class BaseOperation {
    public abstract Object getArgument(String key);

    public abstract String getMethod();

    public abstract ResultSink getResultSink();

    public abstract boolean hasTransactionId();

    public boolean isSuccess() {
        return false;
    }
}
