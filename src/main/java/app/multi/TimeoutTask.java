package app.multi;

/** A Room insertion adapter of the work database; kind picks the table. */
public final class TimeoutTask {
    public final Object database;
    public final int kind;

    public TimeoutTask(Object database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
