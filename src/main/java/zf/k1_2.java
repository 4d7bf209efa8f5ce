package zf;

import java.util.concurrent.CancellationException;

/** Something that can be cancelled with a cause. */
public interface k1_2 {
    void B(CancellationException cause);
}
