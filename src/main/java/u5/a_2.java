package u5;

/** A Room migration between two versions. */
public interface a_2 {
    void a(z5.b_2 db);
}
