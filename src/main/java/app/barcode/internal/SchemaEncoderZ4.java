/*
 * Shared encoder whose a method never returns normally, because it throws whatever y7.a_2.c
 * returns for the value.
 */
package app.barcode.internal;

public final class SchemaEncoderZ4 implements eb.d_2 {
    public static final SchemaEncoderZ4 INSTANCE;

    @Override
    public void a(Object value, Object context) {
        throw y7.a_2.c(value);
    }

    static {
        // When the class first initializes, entries 1 to 6 are registered in ascending order
        // through q and then z, each with DEFAULT visibility, and only after INSTANCE is set.
        INSTANCE = new SchemaEncoderZ4();
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(1, Visibility.DEFAULT)));
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(2, Visibility.DEFAULT)));
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(3, Visibility.DEFAULT)));
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(4, Visibility.DEFAULT)));
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(5, Visibility.DEFAULT)));
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(6, Visibility.DEFAULT)));
    }
}
