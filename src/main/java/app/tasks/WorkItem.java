package app.tasks;

/** A unit of work for a Worker: runs onStart when taken, belongs to a job, may carry a key. */
public class WorkItem {
    /** The job an item belongs to; owner is its JobOwner. */
    public static final class Job {
        public final Object owner;

        public Job(Object owner) {
            this.owner = owner;
        }
    }

    public final Runnable onStart;
    public final Job job;
    public final Object key;

    public WorkItem(Runnable onStart, Job job, Object key) {
        this.onStart = onStart;
        this.job = job;
        this.key = key;
    }

    public Object key() {
        return key;
    }
}
