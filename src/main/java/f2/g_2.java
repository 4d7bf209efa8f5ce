package f2;

import java.util.concurrent.Executor;

/** An owner of an executor (f), set once known. */
public class g_2 {
    public Executor f;
}
