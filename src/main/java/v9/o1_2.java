package v9;

/** The fallback encoder: refuses types with no encoder. */
public final class o1_2 implements eb.a_2 {
    @Override
    public void a(Object value, Object context) {
        throw new eb.b_2("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
