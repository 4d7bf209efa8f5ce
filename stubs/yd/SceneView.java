// Stand-in for SceneView's SceneView (io.github.sceneview.SceneView, under its R8 name yd.SceneView),
// a Filament SurfaceView. No rendering here: it holds the engine, view, camera node, main light node,
// model loader and the child nodes it is given.
package yd;

import android.content.Context;
import android.view.SurfaceView;

import com.google.android.filament.Engine;
import com.google.android.filament.View;

import fe.m_2;

import io.github.sceneview.loaders.ModelLoader;

import java.util.ArrayList;
import java.util.List;

public class SceneView extends SurfaceView {
    private final Engine engine = new Engine();
    private final View view = new View();
    private final m_2 cameraNode = new m_2(engine, engine.createEntity());
    private final m_2 mainLightNode = new m_2(engine, engine.createEntity());
    private final ModelLoader modelLoader = new ModelLoader(engine);
    /** The child nodes of the scene. */
    public List m = new ArrayList();

    public SceneView(Context context) {
        super(context);
    }

    public Engine getEngine() {
        return engine;
    }

    public View getView() {
        return view;
    }

    public m_2 getCameraNode() {
        return cameraNode;
    }

    public m_2 getMainLightNode() {
        return mainLightNode;
    }

    public ModelLoader getModelLoader() {
        return modelLoader;
    }

    /** removeChildNode. */
    public void c(m_2 node) {
        List next = new ArrayList(m);
        next.remove(node);
        m = next;
    }

    public void setChildNodes(List nodes) {
        m = new ArrayList(nodes);
    }
}
