/*
 * Shared encoder whose a never returns normally: it throws what y7.a_2.c returns for the value.
 */
package app.barcode.internal;

public final class SchemaEncoder8 implements eb.d_2 {
    public static final SchemaEncoder8 INSTANCE;

    @Override
    public void a(Object value, Object context) {
        throw y7.a_2.c(value);
    }

    static {
        INSTANCE = new SchemaEncoder8();
        // On first use of the class, entries 1 to 5 are each wrapped by q and passed to z in
        // ascending order, all with DEFAULT visibility, after INSTANCE exists.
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
    }
}
