package imaging;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * A request for a surface of a given resolution. The provided surface is kept with the executor
 * and listener that free it when the request is done.
 */
public final class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    public Executor executor;
    public Consumer listener;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer listener) {
        this.surface = surface;
        this.executor = executor;
        this.listener = listener;
    }
}
