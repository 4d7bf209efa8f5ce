package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

/** Releases a surface and the texture behind it once the request using them is done. */
public final class SurfaceReleaser implements Consumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;
    public final int kind;

    public SurfaceReleaser(Surface surface, SurfaceTexture surfaceTexture, int kind) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        surface.release();
        surfaceTexture.release();
    }
}
