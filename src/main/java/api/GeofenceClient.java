package api;

import tasks.PendingTask;

/** An API client that issues calls by kind; doCall(1, call) writes. */
public interface GeofenceClient {
    PendingTask doCall(int kind, Object call);
}
