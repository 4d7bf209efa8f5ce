package androidx.work.impl.model;

import androidx.work.impl.WorkDatabase;

/** Work-spec queries: the database and the pooled "reset scheduled state" statement. */
public class WorkSpecDao {
    /** A statement taken from and given back to a pool. */
    public interface Statement {
        int executeUpdateDelete();
    }

    /** A pool of one shared statement. */
    public abstract static class SharedStatement {
        public abstract Statement acquire();

        public abstract void release(Statement statement);
    }

    public final WorkDatabase database;
    public final SharedStatement resetScheduledStatement;

    public WorkSpecDao(WorkDatabase database, SharedStatement resetScheduledStatement) {
        this.database = database;
        this.resetScheduledStatement = resetScheduledStatement;
    }
}
