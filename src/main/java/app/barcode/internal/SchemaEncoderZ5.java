/*
 * Shared encoder with the largest registration run in this set: loading the class assigns
 * INSTANCE, then performs eleven q-then-z calls.
 */
package app.barcode.internal;

public final class SchemaEncoderZ5 implements eb.d_2 {
    public static final SchemaEncoderZ5 INSTANCE;

    @Override
    public void a(Object value, Object context) {
        // Never returns normally: the value goes to y7.a_2.c and the result is thrown, so no
        // encoding happens through this method.
        throw y7.a_2.c(value);
    }

    static {
        INSTANCE = new SchemaEncoderZ5();
        // Entries are numbered 1 to 11 and all use DEFAULT visibility; each is wrapped by q before
        // z receives it.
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
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(7, Visibility.DEFAULT)));
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(8, Visibility.DEFAULT)));
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(9, Visibility.DEFAULT)));
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(10, Visibility.DEFAULT)));
        // Entry 11 is the last call, ending the static setup.
        m3.t_2.z(
                m3.t_2.q(ModelMarker.class, new RegistrationEntry(11, Visibility.DEFAULT)));
    }
}
