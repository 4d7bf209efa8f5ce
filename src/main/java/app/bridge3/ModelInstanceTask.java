/*
 * Loads one model candidate file into a scene in a single run. It passes any node the holder
 * already holds to engine.c, reads the whole file into a direct buffer, has the engine's model
 * loader build an instance with a LoadConfig for the candidate, configures the new node and the
 * camera node, adds the node to the scene's children and posts ViewTask 3 to the holder's main
 * handler. On failure it gives the pending list back to holder.tryLoad with the attempt count
 * raised by one. Both paths stop once the holder is disposed.
 */
package app.bridge3;

import android.util.Log;

import app.camera.LoadConfig;

import com.google.android.filament.gltfio.FilamentInstance;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;

public final class ModelInstanceTask implements Runnable {
    public final ModelBadgeView holder;
    public final File file;
    public final yd.SceneView engine;
    public final String candidate;
    public final List pending;
    public final int attempt;

    public ModelInstanceTask(ModelBadgeView holder, File file, yd.SceneView engine, String candidate, List pending, int attempt) {
        this.holder = holder;
        this.file = file;
        this.engine = engine;
        this.candidate = candidate;
        this.pending = pending;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        ModelBadgeView holder = this.holder;
        File file = this.file;
        yd.SceneView engine = this.engine;
        String candidate = this.candidate;
        List pending = this.pending;
        int attempt = this.attempt;

        if (holder.disposed) return;
        try {
            fe.h_2 previous = holder.modelNode;
            if (previous != null) engine.c(previous);

            byte[] bytes = kotlin.io.FilesKt.readBytes(file);
            // flip after put resets the position to 0 and sets the limit to the file length, so
            // the loader can read the whole file.
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
            buffer.put(bytes);
            ((Buffer) buffer).flip();

            FilamentInstance instance = engine.getModelLoader().a(buffer,
                    new LoadConfig(candidate, 8));
            fe.h_2 node = new fe.h_2(instance);
            node.B(new td.Float3(0f, 0f, 0f));
            node.d = false;
            node.e = false;
            node.f = false;
            // Turns off shadow casting, shadow receiving and culling on every child renderable,
            // each through its renderable manager instance.
            for (Object child : node.t) {
                fe.g_2 renderable = (fe.g_2) child;
                renderable.D().setCastShadows(
                        renderable.D().getInstance(renderable.c), false);
            }
            for (Object child : node.t) {
                fe.g_2 renderable = (fe.g_2) child;
                renderable.D().setReceiveShadows(
                        renderable.D().getInstance(renderable.c), false);
            }
            for (Object child : node.t) {
                fe.g_2 renderable = (fe.g_2) child;
                renderable.D().setCulling(
                        renderable.D().getInstance(renderable.c), false);
            }
            holder.modelNode = node;
            node.D(new td.Float3(0f, 0f, 0f));
            fe.h_2 current = holder.modelNode;
            if (current != null) current.E(1.8f);
            engine.getCameraNode().B(new td.Float3(0f, 0f, 3.8f));
            fe.m_2.l(engine.getCameraNode(), new td.Float3(0f, 0f, 0f), new td.Float3(0f, 1f, 0f));
            fe.h_2 added = holder.modelNode;
            kotlin.jvm.internal.Intrinsics.checkNotNull(added);
            // Builds a new list from the scene's current children plus this node rather than
            // changing that list in place.
            engine.setChildNodes(kotlin.collections.CollectionsKt.plus((Collection) engine.m, added));
            holder.mainHandler.post(new ViewTask(holder, 3));
            Log.i("SocialBadgeGLB", "loaded model impl=BYTEBUFFER_V7, candidate=" + candidate + ", bytes=" + bytes.length);
        } catch (Exception first) {
            // A failure that arrives after disposal is dropped without retrying.
            if (holder.disposed) return;
            Log.w("SocialBadgeGLB", "createModelInstance failed impl=BYTEBUFFER_V7, candidate=" + candidate, first);
            holder.tryLoad(engine, pending, attempt + 1);
        }
    }
}
