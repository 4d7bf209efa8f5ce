package owners;

import java.util.ArrayList;
import java.util.List;

/** An activity-like lifecycle owner whose lifecycle keeps its observers. */
public class LifecycleActivity {
    /** The lifecycle: a(observer) adds an observer. */
    public static final class Lifecycle {
        public final List<Object> observers = new ArrayList<>();

        public void a(Object observer) {
            observers.add(observer);
        }
    }

    public final Lifecycle lifecycle = new Lifecycle();
}
