/*
 * Holds one INSTANCE whose a never returns normally, always throwing y7.a_2.c(value). Class setup
 * registers entries 1 and 2 in that order.
 */
package app.barcode.internal;

public final class SchemaEncoder7 implements eb.d_2 {
    public static final SchemaEncoder7 INSTANCE;

    @Override
    public void a(Object value, Object context) {
        throw y7.a_2.c(value);
    }

    static {
        INSTANCE = new SchemaEncoder7();
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(1, Visibility.DEFAULT)));
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(2, Visibility.DEFAULT)));
    }
}
