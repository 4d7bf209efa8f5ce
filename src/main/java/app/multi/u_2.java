package app.multi;

/** The datatransport uploader. */
public interface u_2 {
    /** Sends the pending events of transportContext; attemptNumber counts retries. */
    void L(h8.b_2 transportContext, int attemptNumber, boolean force);
}
