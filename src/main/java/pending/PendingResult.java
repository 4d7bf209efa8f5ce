package pending;

import java.util.concurrent.Future;

/** A result still to come. */
public interface PendingResult extends Future<Object> {
}
