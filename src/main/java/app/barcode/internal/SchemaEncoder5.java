/*
 * Shared encoder whose a always throws the result of y7.a_2.c(value); class setup runs one
 * registration call, for entry 1.
 */
package app.barcode.internal;

public final class SchemaEncoder5 implements eb.d_2 {
    public static final SchemaEncoder5 INSTANCE;

    @Override
    public void a(Object value, Object context) {
        throw y7.a_2.c(value);
    }

    static {
        INSTANCE = new SchemaEncoder5();
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(1, Visibility.DEFAULT)));
    }
}
