// Stand-in for SceneView's RenderableNode (io.github.sceneview.node.RenderableNode, under its R8 name
// fe.g_2): one renderable entity of a model.
package fe;

import com.google.android.filament.Engine;
import com.google.android.filament.RenderableManager;

public class g_2 extends m_2 {
    public g_2(Engine engine, int entity) {
        super(engine, entity);
    }

    /** The engine's renderable manager. */
    public RenderableManager D() {
        return b.getRenderableManager();
    }
}
