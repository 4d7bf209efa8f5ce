package e0;

/** Two optional parts (a, b), each stopped with l(). */
public final class m_2 {
    /** A part that can be stopped. */
    public interface Part {
        void l();
    }

    public final Part a;
    public final Part b;

    public m_2(Part a, Part b) {
        this.a = a;
        this.b = b;
    }
}
