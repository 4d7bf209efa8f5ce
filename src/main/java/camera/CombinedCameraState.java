/*
 * Pairs a camera state with an optional error, and builds equality, hash and text from both
 * fields.
 */
package camera;

import cameracore.CameraState;
import app.imaging.CameraError;
import kotlin.jvm.internal.Intrinsics;

public final class CombinedCameraState {
    public final CameraState state;
    /**
     * May be null; only state is checked for null at construction.
     */
    public final CameraError error;

    public CombinedCameraState(CameraState state, CameraError error) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CombinedCameraState)) {
            return false;
        }
        CombinedCameraState combinedCameraState = (CombinedCameraState) obj;
        // States are compared by reference and errors by null-tolerant equality, so two instances
        // with the same state and both errors null are equal.
        if (this.state != combinedCameraState.state) {
            return false;
        }
        CameraError cameraError = this.error;
        CameraError cameraError2 = combinedCameraState.error;
        return Intrinsics.areEqual(cameraError, cameraError2);
    }

    @Override
    public final int hashCode() {
        // The state hash is multiplied by 31, and a null error adds 0.
        int hashCode = this.state.hashCode() * 31;
        CameraError cameraError = this.error;
        return hashCode + (cameraError == null ? 0 : cameraError.hashCode());
    }

    @Override
    public final String toString() {
        return "CombinedCameraState(state=" + this.state + ", error=" + this.error + ")";
    }
}
