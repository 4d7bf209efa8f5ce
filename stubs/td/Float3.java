// Stand-in for kotlin-math's Float3 (dev.romainguy.kotlin.math.Float3, under its R8 name td.Float3),
// the vector type SceneView takes.
package td;

public class Float3 {
    public final float x;
    public final float y;
    public final float z;

    public Float3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Float3 && ((Float3) o).x == x && ((Float3) o).y == y && ((Float3) o).z == z;
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(x) * 31 + Float.hashCode(y)) * 31 + Float.hashCode(z);
    }

    @Override
    public String toString() {
        return "Float3(x=" + x + ", y=" + y + ", z=" + z + ")";
    }
}
