package coroutines;

/** The context key of the job element. */
public final class JobKey {
    public static final JobKey KEY = new JobKey();

    private JobKey() {
    }
}
