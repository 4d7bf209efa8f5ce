package gb;

import java.util.HashMap;

/** JSON data encoder builder. */
public final class d_2 implements app.barcode.internal.ei.Registry {
    /** Object encoders by type. */
    public final HashMap b = new HashMap();
    /** Value encoders by type. */
    public final HashMap c = new HashMap();
    /** The encoder of types with none registered. */
    public Object d = new v9.o1_2();
    /** Whether null values are left out. */
    public boolean e;

    @Override
    public void a(Class type, eb.a_2 encoder) {
        b.put(type, encoder);
        c.remove(type);
    }
}
