/*
 * Holds one optional executor for camera work and gives it value semantics: two instances are
 * equal when their executors are equal, including when both are null.
 */
package camera.config;

import java.util.concurrent.Executor;

import executor.CameraExecutor;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadConfig {
    public final Executor cameraExecutor;

    /**
     * Only the bit with value 8 in mask matters: when it is set the given executor is dropped and
     * null is stored. For example, mask 8 or 9 gives null, while mask 0 or 7 keeps the executor.
     */
    public ThreadConfig(CameraExecutor cameraExecutor, int mask) {
        cameraExecutor = (mask & 8) != 0 ? null : cameraExecutor;
        this.cameraExecutor = cameraExecutor;
    }

    @Override
    public final int hashCode() {
        Executor executor = this.cameraExecutor;
        // 29791 is 31 cubed; a null executor hashes to 0.
        return (executor == null ? 0 : executor.hashCode()) * 29791;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThreadConfig)) {
            return false;
        }
        ThreadConfig threadConfig = (ThreadConfig) other;
        if (Intrinsics.areEqual(this.cameraExecutor, threadConfig.cameraExecutor)) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        // Only defaultCameraExecutor shows a real value; the other six slots are always printed as
        // null.
        return "ThreadConfig(defaultLightweightExecutor=" + ((Object) null) + ", defaultBackgroundExecutor=" + ((Object) null) + ", defaultBlockingExecutor=" + ((Object) null) + ", defaultCameraExecutor=" + this.cameraExecutor + ", defaultCameraHandler=" + ((Object) null) + ", defaultCameraHandlerFn=" + ((Object) null) + ", testOnlyScope=" + ((Object) null) + ")";
    }
}
