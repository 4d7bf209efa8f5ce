package hd;

/** sqflite database worker. */
public interface h_2 {
    void start();

    /** Quits. */
    void c();

    /** Posts task. */
    void d(f_2 task);
}
