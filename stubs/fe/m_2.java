// Stand-in for SceneView's Node (io.github.sceneview.node.Node, under its R8 name fe.m_2): an entity of
// the engine with a position and a look-at target.
package fe;

import com.google.android.filament.Engine;

import td.Float3;

public class m_2 {
    /** The engine the node lives in. */
    public final Engine b;
    /** The node's entity id. */
    public final int c;
    private Float3 position = new Float3(0f, 0f, 0f);
    private Float3 lookAtTarget;
    private Float3 lookAtUp;

    public m_2(Engine engine, int entity) {
        this.b = engine;
        this.c = entity;
    }

    /** Sets the position. */
    public void B(Float3 position) {
        this.position = position;
    }

    public Float3 getPosition() {
        return position;
    }

    public Float3 getLookAtTarget() {
        return lookAtTarget;
    }

    public Float3 getLookAtUp() {
        return lookAtUp;
    }

    /** lookAt: turns the node towards target with the given up vector. */
    public static void l(m_2 node, Float3 target, Float3 up) {
        node.lookAtTarget = target;
        node.lookAtUp = up;
    }
}
