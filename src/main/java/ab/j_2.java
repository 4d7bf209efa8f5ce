package ab;

public interface j_2 {
    void s();
}
