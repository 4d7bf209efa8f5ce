/*
 * Runnable whose kind selects the step; only kind 2 does work, and any other kind throws. For kind
 * 2 the fields carry the badge view, model URL, scene view and candidate list, with e as the
 * candidate's index.
 */
package g3;

import android.util.Log;

import app.bridge3.ModelBadgeView;
import app.bridge3.ModelInstanceTask;

import java.io.File;
import java.util.List;

import yd.SceneView;

/** Background step run on an executor; kind picks which. */
public final class HostDiscoveredRunnable implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int e;
    public final int kind;

    public HostDiscoveredRunnable(Object a, Object b, Object c, Object d, int e, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // Social badge: download candidate e on the executor, then load it on the main thread.
                ModelBadgeView holder = (ModelBadgeView) a;
                String url = (String) b;
                SceneView sceneView = (SceneView) c;
                List candidates = (List) d;
                // disposed is checked before the download, after it and on failure, so a disposed
                // view gets no download, no post and no retry.
                if (holder.disposed) return;
                try {
                    File file = holder.downloadToCache(url);
                    if (holder.disposed) return;
                    // Loading is handed to the main thread through mainHandler.
                    holder.mainHandler.post(new ModelInstanceTask(holder, file, sceneView, url, candidates, e));
                } catch (Exception error) {
                    if (holder.disposed) return;
                    Log.w("SocialBadgeGLB", "download failed, candidate=" + url, error);
                    // On failure the next candidate, e + 1, is tried.
                    holder.tryLoad(sceneView, candidates, e + 1);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("HostDiscoveredRunnable kind " + kind);
        }
    }
}
