package v9;

import java.util.HashMap;

/** Proto encoder builder. */
public final class q1_2 implements app.barcode.internal.ei.Registry {
    public final int kind;
    /** Object encoders by type. */
    public final HashMap c = new HashMap();
    /** Value encoders by type. */
    public final HashMap d = new HashMap();
    /** The encoder of types with none registered. */
    public final Object e = new o1_2();

    public q1_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(Class type, eb.a_2 encoder) {
        c.put(type, encoder);
        d.remove(type);
    }
}
