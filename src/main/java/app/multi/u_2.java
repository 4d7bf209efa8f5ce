package app.multi;

/** R8-merged: a credential create callback (f(error) reports a failure) and the datatransport uploader (L). */
public abstract class u_2 {
    public abstract void f(Object error);

    /** Sends the pending events of transportContext; attemptNumber counts retries. */
    public abstract void L(h8.b_2 transportContext, int attemptNumber, boolean force);
}
