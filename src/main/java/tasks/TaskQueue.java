package tasks;

import java.util.ArrayList;

/** Tasks waiting to run, and the one running now. */
public final class TaskQueue {
    public final ArrayList pending = new ArrayList();
    public Object current;
}
