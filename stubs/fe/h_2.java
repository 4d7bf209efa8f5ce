// Stand-in for SceneView's ModelNode (io.github.sceneview.node.ModelNode, under its R8 name fe.h_2): a
// loaded model instance with one renderable node per renderable entity.
package fe;

import com.google.android.filament.gltfio.FilamentInstance;

import java.util.ArrayList;
import java.util.List;

import td.Float3;

public class h_2 extends m_2 {
    public final FilamentInstance instance;
    /** Node flags: editable, touchable, positionEditable. */
    public boolean d = true;
    public boolean e = true;
    public boolean f = true;
    /** The renderable nodes (fe.g_2), one per renderable entity. */
    public final List t = new ArrayList();
    private Float3 centerOrigin;
    private float unitCubeSize;

    public h_2(FilamentInstance instance) {
        super(instance.getEngine(), instance.getRoot());
        this.instance = instance;
        for (int entity : instance.getRenderableEntities()) {
            t.add(new g_2(instance.getEngine(), entity));
        }
    }

    /** centerOrigin: moves the model so that its bounding box centre is at the given point. */
    public void D(Float3 origin) {
        centerOrigin = origin;
    }

    /** scaleToUnitCube: scales the model to fit a cube of the given size. */
    public void E(float size) {
        unitCubeSize = size;
    }

    public Float3 getCenterOrigin() {
        return centerOrigin;
    }

    public float getUnitCubeSize() {
        return unitCubeSize;
    }
}
