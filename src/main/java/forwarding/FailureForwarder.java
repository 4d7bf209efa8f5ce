/*
 * FailureListener that turns a failed task into an error reply on a Flutter method channel result.
 */
package forwarding;

import io.flutter.plugin.common.MethodChannel;

import tasks.FailureListener;

/** Answers the Result with the failure (kind 4: a geofence add). */
public final class FailureForwarder implements FailureListener {
    public final MethodChannel.Result result;
    public final int kind;

    public FailureForwarder(MethodChannel.Result result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception exception) {
        // Uses the fixed code GEOFENCE_ADD_FAILED whatever kind holds; the message may be null.
        this.result.error("GEOFENCE_ADD_FAILED", exception.getMessage(), null);
    }
}
