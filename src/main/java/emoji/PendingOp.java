package emoji;

import common.LoadCallback;

/** A load that reports to its callback when done. */
public interface PendingOp {
    void load(LoadCallback callback);
}
